// Stand-in for the utility library's logger (com.aiqu.lib, not available here): writes to logcat.
package com.aiqu.lib.util;

import android.util.Log;

public class Logger {
	public static void log(String message) {
		Log.d("Logger", message);
	}
}
