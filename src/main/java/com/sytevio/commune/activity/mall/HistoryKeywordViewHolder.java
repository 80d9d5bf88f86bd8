/*
 * Holder kept in a row's tag; keywordText is filled at inflation and reused on each bind.
 */
package com.sytevio.commune.activity.mall;

import android.widget.TextView;

/**
 * Caches the keyword TextView of one recycled grid row.
 */
class HistoryKeywordViewHolder {
	TextView keywordText;
	final HistoryKeywordAdapter adapter;

	HistoryKeywordViewHolder(HistoryKeywordAdapter adapter) {
		this.adapter = adapter;
	}
}
