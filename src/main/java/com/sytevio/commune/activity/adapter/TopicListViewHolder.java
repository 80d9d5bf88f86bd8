/*
 * Holds the image, price, name and description views of one row, plus a reference to the adapter
 * that created it.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TopicListViewHolder{
	final TopicListAdapter adapter;

	TopicListViewHolder(TopicListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
	TextView price;
	TextView itemName;
	TextView itemDesc;
}
