/*
 * Captures List<String> as a Gson type, so getStringList decodes stored JSON arrays into string
 * lists.
 */
package com.sytevio.commune.net;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchHistoryTypeForLoad extends TypeToken<List<String>> {
	final PreferenceHelper helper;

	SearchHistoryTypeForLoad(PreferenceHelper preferenceHelper) {
		this.helper = preferenceHelper;
	}
}
