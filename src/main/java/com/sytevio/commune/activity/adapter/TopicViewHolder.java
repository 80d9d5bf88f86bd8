/*
 * Holds one topic row's image and name views, plus a reference to the adapter that created it.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TopicViewHolder{
	final TopicAdapter adapter;

	TopicViewHolder(TopicAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView image;
	TextView name;
}
