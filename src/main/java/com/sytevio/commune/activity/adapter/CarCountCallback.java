/*
 * Reads "shopping_cnt" from a cart reply and broadcasts it as the "num" extra of a
 * RECEIVER_CAR_NUM_UPDATE intent through the cart adapter's context.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CarCountCallback extends ResultCallback {
	final CartAdapter adapter;
	CarCountCallback(CartAdapter cartAdapter) {
		super();
		adapter = cartAdapter;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		try {
			int num = result.getInt("shopping_cnt");
			Intent intent = new Intent("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE");
			intent.putExtra("num", num);
			adapter.context.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The base onFinish runs whether or not parsing succeeded.
		super.onFinish();
	}
}
