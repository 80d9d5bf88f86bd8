/*
 * Loads the hot keywords for HotKeywordsFragment. A parsed keywords array replaces the fragment's
 * array, and a request failure or JSON error falls back to the bundled search_hot string array.
 * onFinish then attaches a fresh KeywordArrayAdapter and hides the loading view.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.net.ResultCallback;
import com.sytevio.commune.net.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class KeywordsCallback extends ResultCallback {
	final HotKeywordsFragment fragment;

	KeywordsCallback(HotKeywordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.gridView.setAdapter(new KeywordArrayAdapter(fragment));
		fragment.hideLoading();
	}

	@Override
	public void onFailure(String msg) {
		fragment.keywords = fragment.getResources().getStringArray(
				R.array.search_hot);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			fragment.keywords = StringUtils.parseStringArray(json
					.getString("keywords"));
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
