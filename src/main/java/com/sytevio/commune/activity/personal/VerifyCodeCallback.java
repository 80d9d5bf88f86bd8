/*
 * Reports whether the verification code was sent for VerifyPhoneActivity. Unlike
 * VerifyCheckCallback, it leaves the screen open on success so the user can type the code.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

class VerifyCodeCallback extends ResultCallback {
	final VerifyPhoneActivity activity;

	VerifyCodeCallback(VerifyPhoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject response) {
		Toast.makeText(activity,
				"发送成功,请接收验证码", Toast.LENGTH_SHORT).show();
		super.onSuccess(response);
	}
	
}
