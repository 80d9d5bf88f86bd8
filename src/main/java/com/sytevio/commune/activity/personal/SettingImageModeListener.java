/*
 * Saves the image mode chosen in the settings radio group as an integer under the image key:
 * radio1 stores 0, radio2 stores 1 and radio3 stores 2.
 */
package com.sytevio.commune.activity.personal;

import android.widget.RadioGroup;

import com.sytevio.commune.activity.R;

class SettingImageModeListener implements RadioGroup.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingImageModeListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checked) {
        // Any other checked id, including -1 when the group is cleared, matches no case and stores
        // nothing.
        switch (checked){
            case R.id.radio1:
                activity.settings.putInt("image", 0);
                break;
            case R.id.radio2:
                activity.settings.putInt("image", 1);
                break;
            case R.id.radio3:
                activity.settings.putInt("image", 2);
                break;
        }
    }

}
