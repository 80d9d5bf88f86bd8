/*
 * Caches a keyword row's TextView in the row tag so recycled rows skip findViewById.
 */
package com.sytevio.commune.activity.mall;

import android.widget.TextView;

class KeywordArrayViewHolder {
	TextView keywordText;
	final KeywordArrayAdapter adapter;

	KeywordArrayViewHolder(KeywordArrayAdapter adapter) {
		this.adapter = adapter;
	}
}
