/*
 * Opens ListProductActivity for a tapped hot keyword. It passes the keyword as the title,
 * SearchActivity.SEARCH_URL as the url, and a parameter map with the keyword and field_id 1000.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class HotKeywordClickListener implements AdapterView.OnItemClickListener {
	final HotKeywordsFragment fragment;

	HotKeywordClickListener(HotKeywordsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, final int pos,
			long arg3) {
		// pos indexes the fragment's keywords array directly, the same array the grid adapter
		// shows, so the two must stay in step.
		HashMap<String, String> map = new HashMap();
		map.put("keywords", this.fragment.keywords[pos]);
		map.put("field_id", "1000");

		Intent intent = new Intent(this.fragment.getActivity(),
				ListProductActivity.class);
		intent.putExtra("title", this.fragment.keywords[pos]);
		intent.putExtra("url", SearchActivity.SEARCH_URL);
		intent.putExtra("map", map);
		this.fragment.startActivity(intent);
	}
}
