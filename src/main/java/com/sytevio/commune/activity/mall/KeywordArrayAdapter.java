/*
 * Backs the hot-keyword grid with the keywords array of HotKeywordsFragment and binds each string
 * into a recycled row layout. The array is read again on every call.
 */
package com.sytevio.commune.activity.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.commune.activity.R;

class KeywordArrayAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final HotKeywordsFragment fragment;

	KeywordArrayAdapter(HotKeywordsFragment fragment) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		// The array must be non-null once the adapter is attached; KeywordsCallback assigns it in
		// onSuccess or onFailure.
		return fragment.keywords.length;
	}

	@Override
	public Object getItem(int position) {
		return fragment.keywords[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeywordArrayViewHolder holder;
		// A new row is inflated, and its TextView cached in a holder tag, only when no recycled
		// view is offered; otherwise the holder comes back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.fragment_mall_search_hot_item, null);
			holder = new KeywordArrayViewHolder(this);
			holder.keywordText = (TextView) convertView.findViewById(R.id.tv);
			convertView.setTag(holder);
		} else {
			holder = (KeywordArrayViewHolder) convertView.getTag();
		}
		holder.keywordText.setText(fragment.keywords[position]);
		return convertView;
	}
}
