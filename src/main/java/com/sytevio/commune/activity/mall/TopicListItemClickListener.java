/*
 * Opens ProductActivity for a tapped topic entry, passing its url and post_param from the list
 * that TopicListCallback fills.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.model.TopicListModel;

class TopicListItemClickListener implements AdapterView.OnItemClickListener {
	final TopicListActivity activity;

	TopicListItemClickListener(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Positions are offset by one, so position 1 maps to topics.get(0).
		TopicListModel topic = this.activity.topics.get(pos - 1);
		Intent intent = new Intent(this.activity, ProductActivity.class);
		intent.putExtra("url", topic.getUrl());
		intent.putExtra("post_param", topic.getPost_param());
		this.activity.startActivity(intent);
	}
}
