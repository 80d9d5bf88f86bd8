/*
 * Handles the response to publishing a post. Success shows a toast and closes the screen, and
 * failure shows the server message. When the request finishes, the loading dialog is dismissed and
 * the submit button is reset.
 */
package com.sytevio.commune.activity.bar;

import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class BarPublishCallback extends ResultCallback {

	final BarPublishActivity activity;

	BarPublishCallback(BarPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.loadingDialog.cancel();
		activity.submitButton.setEnabled(true);
		activity.submitButton.setText("发送");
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
			Toast.makeText(activity, "发表成功", Toast.LENGTH_SHORT).show();
			activity.scrollToFinish();
			// A missing sex_id throws here, but the toast and scrollToFinish have already run by
			// then.
			int newSex = json.getInt("sex_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(json);
	}

}
