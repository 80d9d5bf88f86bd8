package com.sytevio.commune.activity.adapter;

import android.widget.RadioGroup;

/**
 * All methods are empty defaults, so callers override only what they need. The index is the
 * checked button's position in the group.
 */
public class TabSwitchListener {

	/**
	 * radioGroup Id选择事件回调
	 * @param group
	 * @param checkedId
	 */
	public void onTabSelected(RadioGroup group, int checkedId,int index) {
		
	}
	
}
