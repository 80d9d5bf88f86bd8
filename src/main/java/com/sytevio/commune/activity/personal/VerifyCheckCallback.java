/*
 * Ends the phone check started by VerifyPhoneActivity. A failed check shows the server message.
 * Success shows a confirmation toast and closes the screen before the base callback runs.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

class VerifyCheckCallback extends ResultCallback {
	final VerifyPhoneActivity activity;

	VerifyCheckCallback(VerifyPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject response) {
		Toast.makeText(activity, "验证成功", Toast.LENGTH_SHORT).show();
		activity.scrollToFinish();
		super.onSuccess(response);
	}

}
