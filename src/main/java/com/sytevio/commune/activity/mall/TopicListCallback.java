/*
 * Adds the parsed products of a topic load to the activity's topics list and refreshes its
 * adapter. onFinish dismisses the loading dialog, and failures go to the base handling.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.model.TopicListModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TopicListCallback extends ResultCallback {
	final TopicListActivity activity;

	TopicListCallback(TopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String msg) {
		super.onFailure(msg);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			List<TopicListModel> topics = TopicListModel.getList(json
					.getString("products"));
			// Entries are added rather than replaced, so a repeated load adds below the entries
			// already shown.
			this.activity.topics.addAll(topics);
			this.activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
