/*
 * Static helpers for push setup: one reads a string from the application's manifest meta-data, the
 * other stores whether push binding succeeded.
 */
package com.sytevio.commune.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class PushPrefs {

	public static String bindStatus = "";

	public static String getMetaData(Context context, String key) {
		// Returns null for a null context or key, an unknown package, absent meta-data or a
		// missing key, so callers must check for null.
		if (null == context || null == key) {
			return null;
		}
		String metaData = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (null != appInfo) {
				bundle = appInfo.metaData;
			}
			if (null != bundle) {
				metaData = bundle.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return metaData;
	}

	public static void saveBindFlag(Context context, boolean bindFlag) {
		// Stored as "ok" or "not" under "bind_flag" in the default shared preferences; commit
		// writes synchronously.
		String flag = bindFlag ? "ok" : "not";
		SharedPreferences shaPre = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = shaPre.edit();
		editor.putString("bind_flag", flag);
		editor.commit();
	}
}
