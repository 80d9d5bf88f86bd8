/*
 * Opens a tapped topic and first logs its post parameter. Type 1 opens TopicListActivity and type
 * 2 opens WebViewActivity with the topic name as title; both get the topic url, and any other type
 * opens nothing.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.model.TopicsModel;
import com.sytevio.commune.net.RequestManager;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final TopicsFragment fragment;

	TopicItemClickListener(TopicsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Position 0 is the header row that TopicsFragment adds, so it is ignored and the other
		// positions shift down by one: position 1 is topics.get(0).
		if (pos != 0) {
			TopicsModel tm = this.fragment.topics.get(pos - 1);
			RequestManager.logRequest(tm.getPost_param());
			if (tm.getTopic_type() == 1) {
				Intent intent = new Intent(this.fragment.getActivity(),
						TopicListActivity.class);
				intent.putExtra("url", tm.getTopic_url());
				this.fragment.startActivity(intent);
			} else if (tm.getTopic_type() == 2) {
				Intent intent = new Intent(this.fragment.getActivity(),
						WebViewActivity.class);
				intent.putExtra("title", tm.getTopic_name());
				intent.putExtra("url", tm.getTopic_url());
				this.fragment.startActivity(intent);
			}
		}
	}
}
