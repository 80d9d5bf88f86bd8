// Stand-in for the utility library's preference store (com.aiqu.lib, not available here): one
// SharedPreferences file that every caller reads and writes, so values survive a restart.
package com.aiqu.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("lib_shared_prefs", Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return store(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		store(context).edit().putString(key, value).commit();
	}
}
