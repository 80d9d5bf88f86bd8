/*
 * Handles the load of private letters for BarLetterActivity. It inserts the parsed messages at the
 * front of the activity's list, refreshes the adapter and jumps to the last row. It stops the
 * list's refresh state when the request finishes.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.model.MessagesModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BarLetterLoadCallback extends ResultCallback {

	final BarLetterActivity activity;

	BarLetterLoadCallback(BarLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.listView.stopRefresh();
		super.onFinish();
	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			List<MessagesModel> messages = MessagesModel.getList(json
					.getString("messages"));
			// Index 0 puts the loaded messages ahead of those already shown.
			activity.messages.addAll(0, messages);
			// 通知数据有变
			activity.adapter.notifyDataSetChanged();
			// 滚动到最后一条
			activity.listView.setSelection(activity.adapter.getCount() - 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(json);
	}

}
