/*
 * A single scenario test of the settings screen, its sub-screens and logout, run by one logged-in
 * user. The settings screen stays open throughout, while the about, privacy and fresh settings
 * screens are opened from it. Preference assertions read the "setting" store directly, to prove
 * that each choice was persisted and not just shown. The logout part then checks that the user is
 * gone, both right away and after restart().
 */
package com.sytevio.commune.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.personal.AboutActivity;
import com.sytevio.commune.activity.personal.LoginActivity;
import com.sytevio.commune.activity.personal.PrivacyActivity;
import com.sytevio.commune.activity.personal.SettingActivity;
import com.sytevio.commune.net.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The settings screen, its sub-screens and logout. */
public class SettingsTest extends PersonalTestBase {

	private SettingActivity openSettings() {
		click(main, R.id.but_more);
		return follow(main, SettingActivity.class);
	}

	@Test
	public void settingsVersionCacheAboutImageQualityPrivacyAndLogout() {
		startOnTab(R.id.tab_rb_4);
		click(main, R.id.login);
		LoginActivity login = follow(main, LoginActivity.class);
		type(login, R.id.username, "dave");
		type(login, R.id.password, "123456");
		click(login, R.id.login);
		// Login is confirmed only by the login screen finishing, so the steps below depend on it
		// having completed.
		waitFor("login", login::isFinishing);

		SettingActivity settings = openSettings();
		assertEquals("已是最新版本 1.0", text(settings, R.id.version_islast));
		click(settings, R.id.but1);
		waitToast("您已经是最新版本");
		click(settings, R.id.but2);
		waitToast("清除缓存成功");
		click(settings, R.id.but3);
		AboutActivity about = follow(settings, AboutActivity.class);
		assertEquals("v1.0", text(about, R.id.version));
		click(about, R.id.but_back);

		RadioGroup quality = (RadioGroup) settings.findViewById(R.id.radioGroup);
		// Before any choice is made, the first quality option is checked.
		assertEquals(R.id.radio1, quality.getCheckedRadioButtonId());
		click(settings, R.id.radio3);
		// The stored image value is the option's zero-based position: radio3 stores 2 and radio2
		// stores 1.
		assertEquals(2, new PreferenceHelper(settings, "setting").getInt("image"));
		click(settings, R.id.radio2);
		assertEquals(1, new PreferenceHelper(settings, "setting").getInt("image"));
		// A newly opened settings screen must read the stored value back and check the matching
		// option.
		assertEquals(R.id.radio2, ((RadioGroup) openSettings().findViewById(R.id.radioGroup)).getCheckedRadioButtonId());

		click(settings, R.id.but6);
		PrivacyActivity privacy = follow(settings, PrivacyActivity.class);
		CheckBox box = (CheckBox) privacy.findViewById(R.id.checkbox);
		assertFalse(box.isChecked());
		assertEquals("开启隐私保护", box.getText().toString());
		click(privacy, R.id.checkbox);
		assertEquals("关闭隐私保护", box.getText().toString());
		// The default passed here is false, the opposite of the expected value, so a missing key
		// fails the assertion.
		assertTrue(new PreferenceHelper(privacy, "setting").getBoolean("privacy", false));
		// A separately built PrivacyActivity has to restore both the checked state and the label
		// from the stored preference.
		CheckBox reopened = (CheckBox) Robolectric.buildActivity(PrivacyActivity.class).setup().get().findViewById(R.id.checkbox);
		assertTrue(reopened.isChecked());
		assertEquals("关闭隐私保护", reopened.getText().toString());
		reopened.performClick();
		// Here the default is true, so this passes only if unchecking actually wrote false.
		assertFalse(new PreferenceHelper(privacy, "setting").getBoolean("privacy", true));

		View logout = settings.findViewById(R.id.logout);
		// The logout button is visible only while a user is logged in; the last assertion checks
		// that it is gone once logged out.
		assertEquals(View.VISIBLE, logout.getVisibility());
		click(settings, R.id.logout);
		waitToast("已注销");
		assertTrue(settings.isFinishing());
		assertNull(user());
		// restart() checks that the logout was persisted rather than only cleared in memory.
		restart();
		assertNull("logged out after a restart too", user());
		assertEquals(View.GONE, openSettings().findViewById(R.id.logout).getVisibility());
	}
}
