/*
 * Reads and writes typed values in one preferences file, plus a string list stored as a JSON array
 * with the most recent entry first. A missing key reads as an empty string, 0, the caller's
 * default, or an empty list, depending on the getter.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Wraps one private SharedPreferences file named by fileName. Every write commits synchronously
 * before returning.
 */
public class PreferenceHelper {
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Context context;

	public PreferenceHelper(Context context, String fileName) {
		this.context = context;
		prefs = this.context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public String getString(String key) {
		return prefs.getString(key, "");
	}

	public void putInt(String key, int value) {
		// Each write takes a fresh editor, so the shared field only ever holds the most recent
		// one.
		editor = prefs.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putString(String key, String value) {
		editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}

	public void addToHistory(String key, String value) {
		// A missing history reads as "[]", so Gson returns an empty list that the new value can be
		// added to.
		String jsonHistory = prefs.getString(key, "[]");
		Gson gson = new Gson();
		// The TypeToken subclass keeps List<String> at runtime, so Gson builds a list of strings.
		Type type = new SearchHistoryTypeForSave(this).getType();
		List<String> history = gson.fromJson(jsonHistory, type);
		// Removing any existing copy and then inserting at index 0 moves a repeat to the front.
		// For example, [b, a] plus a gives [a, b]. The list holds no duplicates and has no size
		// limit.
		if (history.contains(value)) {
			history.remove(value);
		}
		history.add(0, value);
		editor = prefs.edit();
		editor.putString(key, gson.toJson(history));
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	public List<String> getStringList(String key) {
		Gson gson = new Gson();
		Type type = new SearchHistoryTypeForLoad(this).getType();
		return gson.fromJson(prefs.getString(key, "[]"), type);
	}
}
