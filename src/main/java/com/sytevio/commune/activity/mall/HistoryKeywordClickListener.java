/*
 * Turns a tap on a history keyword into a ListProductActivity launch with the search URL and a
 * parameter map.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Opens a product search for the tapped history keyword, which also becomes the title.
 */
class HistoryKeywordClickListener implements AdapterView.OnItemClickListener {
	final SearchHistoryFragment fragment;

	HistoryKeywordClickListener(SearchHistoryFragment historyFragment) {
		fragment=historyFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// position indexes the history list set in onResume, the same one the grid shows.
		params.put("keywords", fragment.history.get(position));
		// field_id goes as the string "1000" beside the keyword, in the map later passed as the
		// "map" extra.
		params.put("field_id", "1000");
		Intent intent = new Intent(fragment.getActivity(), ListProductActivity.class);
		intent.putExtra("title", fragment.history.get(position));
		intent.putExtra("url", SearchActivity.SEARCH_URL);
		// HashMap is Serializable, which is how putExtra carries it to the next activity.
		intent.putExtra("map", params);
		fragment.startActivity(intent);
	}
}
