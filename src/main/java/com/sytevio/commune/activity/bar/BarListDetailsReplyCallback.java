/*
 * Handles the response to posting a reply in the post detail screen. On success it appends the
 * returned reply, refreshes and scrolls the list to it, and clears the input. On failure it shows
 * the server message as a toast.
 */
package com.sytevio.commune.activity.bar;

import android.widget.Toast;

import com.sytevio.commune.model.BarListReplyModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BarListDetailsReplyCallback extends ResultCallback {

	final BarListDetailsActivity activity;

	BarListDetailsReplyCallback(BarListDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		super.onFinish();
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			BarListReplyModel reply = BarListReplyModel.getModel(json
					.getString("reply"));
			activity.replies.add(reply);
			activity.replyAdapter.notifyDataSetChanged();
			activity.listView.setSelection(activity.replyAdapter.getCount() - 1);
			// Clearing happens only after a successful parse, so a bad response leaves the typed
			// text in place.
			activity.replyInput.setText("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(json);
	}

}
