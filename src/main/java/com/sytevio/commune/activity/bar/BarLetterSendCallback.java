/*
 * Handles the reply to sending a private letter. It appends the returned message to the end of the
 * conversation, refreshes the list, scrolls to the newest row and clears the input box.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.model.MessagesModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发私信回调
 * 
 */
class BarLetterSendCallback extends ResultCallback {

	final BarLetterActivity activity;

	BarLetterSendCallback(BarLetterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			// If the message field is missing or cannot be parsed, nothing is added and the typed
			// text is kept.
			MessagesModel message = MessagesModel.getModel(json
					.getString("message"));
			activity.messages.add(message);
			// 通知数据有变
			activity.adapter.notifyDataSetChanged();
			// 滚动到最后一条
			activity.listView.setSelection(activity.adapter.getCount() - 1);
			// 清空文字框
			activity.messageInput.setText("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(json);
	}

}
