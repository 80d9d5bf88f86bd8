/*
 * Finishes an order-comment submission for MyOrderCommentActivity. A failure shows the server
 * message as a toast. Success thanks the user, returns the order's index and position to
 * MyOrderActivity as an OK result, and closes the screen.
 */
package com.sytevio.commune.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

class CommentCallback extends ResultCallback {
	final MyOrderCommentActivity activity;

	CommentCallback(MyOrderCommentActivity activity) {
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
		super.onSuccess(response);
		Toast.makeText(activity, "感谢您对该产品的反馈", Toast.LENGTH_SHORT).show();
		// index and position come from the comment screen, so the receiver can tell which order
		// entry was commented.
		Intent intent = new Intent(activity, MyOrderActivity.class);
		intent.putExtra("index", activity.index);
		intent.putExtra("position", activity.position);
		activity.setResult(Activity.RESULT_OK, intent);

		activity.scrollToFinish();
	}
}
