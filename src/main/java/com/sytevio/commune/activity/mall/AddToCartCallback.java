/*
 * Handles the server reply to an add-to-cart request. On failure it shows the error text in a
 * toast. On success it reads shopping_cnt, passes it to the activity's updateCartCount and
 * broadcasts it under the cart-count update action, then opens BuyCarActivity.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class AddToCartCallback extends ResultCallback {
	final ProductAnimationListener outer;

	AddToCartCallback(ProductAnimationListener productAnimationListener) {
		outer= productAnimationListener;
	}

	@Override
	public void onFailure(String error_msg) {
		Toast.makeText(outer.activity, error_msg, Toast.LENGTH_SHORT).show();
	};

	@Override
	public void onSuccess(JSONObject response) {
		try {
			int num=response.getInt("shopping_cnt");
			outer.activity.updateCartCount(num);
			Intent intent = new Intent("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE");
			intent.putExtra("num", num);
			outer.activity.sendBroadcast(intent);
		} catch (JSONException e) {
			// A missing or non-integer shopping_cnt skips the count update and the broadcast, but
			// the cart screen still opens because startActivity runs after the catch.
			e.printStackTrace();
		}
		// 跳转到购物车
		outer.activity.startActivity(new Intent(outer.activity, BuyCarActivity.class));
	}
}
