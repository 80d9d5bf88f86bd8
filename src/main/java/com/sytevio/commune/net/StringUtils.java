package com.sytevio.commune.net;

import android.content.Context;

import com.google.gson.Gson;
import com.sytevio.commune.activity.R;

public class StringUtils {

	public static String padTwoDigits(long i) {
		// 5 gives "05"; values with three or more digits are not cut.
		return String.format("%02d", i);

	}

	/**
	 * Only codes 0, 1 and 2 have text; any other code gives an empty string.
	 */
	public static String getSnapUpStatusText(Context context, int code) {
		if (code == 0) {
			return context.getResources().getString(R.string.snapup_be_end);
		} else if (code == 1) {
			return context.getResources().getString(R.string.snapup_end);
		} else if (code == 2) {
			return context.getResources().getString(R.string.snapup_be_start);
		} else {
			return "";
		}

	}

	/***
	 * 
	 * Checks if a CharSequence is empty ("") or null or whitespace only.
	 * 
	 * @param cs
	 *            the CharSequence to check
	 * @return {@code true} if the CharSequence is empty or null or whitespace
	 *         only
	 */
	public static boolean isBlank(CharSequence cs) {
		// trim() removes only characters up to U+0020, so a full-width space does not count as
		// blank.
		if (cs == null || cs.toString().trim().length() == 0) {
			return true;
		}

		return false;

	}

	public static String[] parseStringArray(String jsonArray) {
		Gson gson = new Gson();
		// Expects a JSON array of strings; null input gives null.
		return gson.fromJson(jsonArray, String[].class);

	}
}
