/*
 * Captures List<String> as a Gson type, so addToHistory can decode the stored history list and
 * encode it again.
 */
package com.sytevio.commune.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchHistoryTypeForSave extends TypeToken<List<String>> {
	final PreferenceHelper helper;

	SearchHistoryTypeForSave(PreferenceHelper preferenceHelper) {
		this.helper = preferenceHelper;
	}
}
