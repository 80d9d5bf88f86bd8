/*
 * Settings screen. initViews shows whether a newer version exists, reveals the logout button for a
 * logged-in user and restores the image-mode radio button from the setting preferences. onClick
 * dispatches the buttons: the update dialog, cache clearing, the about, change-password and
 * privacy screens, and logout. Logout clears the user held by GlobalApplication, blanks the saved
 * USER string and leaves the screen.
 */
package com.sytevio.commune.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.aiqu.lib.util.SharedPrefs;
import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.DialogHelper;
import com.sytevio.commune.net.NetworkUtils;
import com.sytevio.commune.net.PreferenceHelper;

public class SettingActivity extends SwipeBackActivity implements View.OnClickListener {
    
    private RadioGroup imageGroup;
    
    private TextView versionText;
    
    PreferenceHelper settings;
    
    private void initViews() {
        findViewById(R.id.but_back).setOnClickListener(this);
        imageGroup = (RadioGroup) findViewById(R.id.radioGroup);
        findViewById(R.id.but1).setOnClickListener(this);
        findViewById(R.id.but2).setOnClickListener(this);
        findViewById(R.id.but3).setOnClickListener(this);
        findViewById(R.id.but4).setOnClickListener(this);
        findViewById(R.id.but5).setOnClickListener(this);
        findViewById(R.id.but6).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        settings = new PreferenceHelper(this, "setting");
        
        // 检查版本更新
        versionText = (TextView) findViewById(R.id.version_islast);
        // A value from getNewVersionCode() greater than this app's version code counts as a newer release.
        // An equal or smaller value shows version_islast formatted with the current version name.
        if (GlobalApplication.getInstance().getNewVersionCode() > NetworkUtils
                .getVersionCode(this)) {
            versionText.setText("您有新的版本");
            versionText.setTextColor(getResources().getColor(R.color.main_tv_color_pink));
        } else {
            String txt = getResources().getString(R.string.version_islast);
            String version = String.format(txt,
                    NetworkUtils.getVersionName(getApplicationContext()));
            versionText.setText(version);
        }
        // Logout is only ever made visible here. When no user is logged in, the button keeps the
        // visibility the layout gives it.
        if (isLoggedIn()) {
            findViewById(R.id.logout).setVisibility(View.VISIBLE);
        }
        // The listener is attached before the stored mode is applied, so checking a different
        // button below fires SettingImageModeListener for it.
        imageGroup.setOnCheckedChangeListener(new SettingImageModeListener(this));
        int mode = settings.getInt("image");
        // Only the values 0, 1 and 2 select a button. Any other stored value leaves the group as
        // the layout set it.
        switch (mode) {
            case 0:
                imageGroup.check(R.id.radio1);
                break;
            case 1:
                imageGroup.check(R.id.radio2);
                break;
            case 2:
                imageGroup.check(R.id.radio3);
                break;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;
            case R.id.but1:// version update
                // The dialog opens whether or not initViews detected a newer version.
                DialogHelper.showUpdateDialog(this, GlobalApplication.getInstance().getNewVersionCode(),
                        true,
                        GlobalApplication.getInstance().getUpdateContent());
                break;
            case R.id.but2:// cache clear
                // Cache clearing runs on a new CacheClearThread that is given this activity, so
                // the work happens off the click handler.
                new CacheClearThread(this).start();
                break;
            case R.id.but3:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.but4:// password update
                // A false result from requireLogin opens nothing here.
                if (requireLogin()) {
                    startActivity(new Intent(this, UpdatePasswordActivity.class));
                }
                break;
            case R.id.but6:// privacy
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.logout:// log out
                // Both the in-memory user and the stored USER string are cleared, so neither the
                // running app's user nor its saved copy remains.
                GlobalApplication.getInstance().setUser(null);
                SharedPrefs.putString(this, "USER", "");
                Toast.makeText(this, "已注销", Toast.LENGTH_SHORT).show();
                findViewById(R.id.logout).setVisibility(View.GONE);
                scrollToFinish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        initViews();
    }
    
}
