/*
 * Shows one checkbox that stores a privacy flag under the key privacy in the setting preferences.
 * The checkbox label always names the action the next tap will take. initViews reads the stored
 * flag, defaulting to false, and onCheckedChanged saves each change and swaps the label.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.PreferenceHelper;

public class PrivacyActivity extends SwipeBackActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    
    private CheckBox checkBox;
    private PreferenceHelper settings;
    
    private void initViews() {
        findViewById(R.id.but_back).setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        // The listener is attached before setChecked. Restoring a stored true therefore fires
        // onCheckedChanged, which writes the same value back and sets the same label.
        checkBox.setOnCheckedChangeListener(this);
        settings = new PreferenceHelper(this, "setting");
        boolean privacy = settings.getBoolean("privacy", false);
        checkBox.setChecked(privacy);
        // A checked box shows the label for turning protection off, and an unchecked box the label
        // for turning it on.
        if (privacy) {
            checkBox.setText("关闭隐私保护");
        } else {
            checkBox.setText("开启隐私保护");
        }
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each change is saved at once, before the label is updated.
        settings.putBoolean("privacy", isChecked);
        if (isChecked) {
            checkBox.setText("关闭隐私保护");
        } else {
            checkBox.setText("开启隐私保护");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_privacy);
        initViews();
    }
    
}
