/*
 * Reports the result of a FeedbackActivity submission. A failure shows the server message as a
 * toast. Success shows a thank-you toast and closes the screen before passing the response on to
 * the base callback.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

class FeedbackCallback extends ResultCallback {
	final FeedbackActivity activity;

	FeedbackCallback(FeedbackActivity activity) {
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
	public void onSuccess(JSONObject response) {
		Toast.makeText(activity,
				"感谢您提供的宝贵意见", Toast.LENGTH_SHORT).show();
		activity.scrollToFinish();
		super.onSuccess(response);
	}
	
}
