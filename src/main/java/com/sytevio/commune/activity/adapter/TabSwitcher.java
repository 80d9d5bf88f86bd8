/*
 * Swaps fragments in one container according to a RadioGroup's selection. The constructor adds
 * fragment 0 to containerId and listens to the group. Each check change finds the child index of
 * the checked id, pauses the current fragment, adds or resumes the chosen one, then shows it and
 * hides the rest. Fragment i pairs with child i of the group, so both must line up. An optional
 * TabSwitchListener hears the group, id and index after each switch.
 */
package com.sytevio.commune.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

public class TabSwitcher implements  RadioGroup.OnCheckedChangeListener{
	
	private List<Fragment> fragments;
	
	private RadioGroup radioGroup;
	
	private FragmentActivity activity;
	
	private TabSwitchListener switchListener;
	
	private int containerId;
	
	/**
	 * Starts at 0, matching the fragment added in the constructor.
	 */
	private int currentIndex;
	
	public TabSwitcher(FragmentActivity activity,List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
		this.fragments = fragments;
		this.radioGroup = radioGroup;
		this.activity = activity;
		this.containerId = containerId;
		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
		transaction.add(containerId, fragments.get(0));
		transaction.commit();
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The index counts every child of the group, so child i must correspond to
		// fragments.get(i).
		for(int i=0;i<radioGroup.getChildCount();i++){
			if(radioGroup.getChildAt(i).getId()==checkedId){
				Fragment fragment = fragments.get(i);
				FragmentTransaction ft = newTransaction(i);
				// Pauses the old fragment before showTab moves currentIndex to the new one.
				getCurrentFragment().onPause();
				if(fragment.isAdded()){
					fragment.onResume();
				}else{
					// The add goes into ft, which is committed after showTab's show and hide
					// transactions.
					ft.add(containerId,fragment);
				}
				showTab(i);
				ft.commit();
				if (switchListener != null){
					switchListener.onTabSelected(group,checkedId,i);
				}
			}
		}
	}
	
	/**
	 * 切换Tab显示
	 * @param index
	 */
	private void showTab(int index) {
		// Each fragment gets its own committed transaction; the one at index is shown and all
		// others are hidden.
		for(int i=0;i<fragments.size();i++){
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = newTransaction(index);
			if(index == i) { 
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		// Set after the loop, so getCurrentFragment returns the new tab from here on.
		currentIndex = index;
	}
	
	
	private FragmentTransaction newTransaction(int index){
		return this.activity.getSupportFragmentManager().beginTransaction();
	}
	/**
	 * @return the current fragment
	 */
	public Fragment getCurrentFragment() {
		return fragments.get(currentIndex);
	}
	
	/**
	 * @param switchListener the switchListener to set
	 */
	public void setTabSwitchListener(TabSwitchListener switchListener) {
		this.switchListener = switchListener;
	}
}
