/*
 * Adapter that shows saved search keywords in SearchHistoryFragment's grid, one TextView row per
 * string, recycling rows through HistoryKeywordViewHolder.
 */
package com.sytevio.commune.activity.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.commune.activity.R;

import java.util.List;

/**
 * Grid adapter over a list of keyword strings; the item id is just the position.
 */
class HistoryKeywordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> keywords;
	final SearchHistoryFragment fragment;

	/**
	 * The list reference is kept, not copied, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	HistoryKeywordAdapter(SearchHistoryFragment fragment, List keywords) {
		this.fragment = fragment;
		this.keywords = keywords;
		// getActivity() must be non-null here, so the adapter can only be built while the fragment
		// is attached.
		this.inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id names a different keyword once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryKeywordViewHolder holder;
		// Rows are inflated once and reused; the holder in the view tag avoids a findViewById on
		// each bind.
		if (convertView == null) {
			// Inflated with a null parent, so the root layout parameters from the XML are not
			// applied against the grid.
			convertView = inflater.inflate(
					R.layout.fragment_mall_search_hot_item, null);
			holder = new HistoryKeywordViewHolder(this);
			holder.keywordText = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder = (HistoryKeywordViewHolder) convertView.getTag();
		}
		// Set on every bind, new row or reused, so a recycled row never keeps the keyword it
		// showed before.
		holder.keywordText.setText(keywords.get(position));
		return convertView;
	}
}
