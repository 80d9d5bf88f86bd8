/*
 * Receives tab selection changes from TabSwitcher and logs the new index; selecting the third tab
 * logs "checked 2".
 */
package com.sytevio.commune.activity;

import android.widget.RadioGroup;

import com.aiqu.lib.util.Logger;
import com.sytevio.commune.activity.adapter.TabSwitchListener;

class TabCheckedListener extends TabSwitchListener {
    final MainActivity activity;

    TabCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(RadioGroup group, int checkedId, int index) {
    		Logger.log("checked "+ index);
    }
}
