/*
 * Handles the reply to an add-to-cart request. A failure shows its message as a short toast. A
 * success reads the new cart count, broadcasts it so that receivers can update their count, and
 * shows a centered long toast.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.Toast;

import com.sytevio.commune.activity.R;

import org.json.JSONException;
import org.json.JSONObject;

class AddToCartCallback extends ResultCallback {
	private final Context context;

	AddToCartCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onFailure(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			// A reply without an integer shopping_cnt throws here, so neither the broadcast nor
			// the toast happens and the exception is only printed.
			int count = result.getInt("shopping_cnt");
			Intent intent = new Intent("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE");
			intent.putExtra("num", count);
			context.sendBroadcast(intent);

			Toast toast = Toast.makeText(context, R.string.shake_info, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
