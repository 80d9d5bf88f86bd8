package com.sytevio.commune.activity.mall;

import android.widget.TextView;

/**
 * Caches the keyword TextView of one recycled grid row.
 */
class HotKeywordViewHolder {
	TextView keywordText;
	final HotKeywordAdapter adapter;

	HotKeywordViewHolder(HotKeywordAdapter adapter) {
		this.adapter = adapter;
	}
}
