/*
 * Callback for the shopping-info request that copies the cart and shake counts into MallFragment
 * and GlobalApplication.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the cart badge (kept in GlobalApplication cartCount, read by ProductActivity) and the shake count
 * (kept in shakeCount, read by ShakeActivity) from the user's shopping info. A failure, such as no
 * login, leaves both at 0.
 */
class ShoppingInfoCallback extends ResultCallback {
	final MallFragment fragment;

	ShoppingInfoCallback(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			int count = json.getInt("shopping_cnt");
			fragment.setCarCount(count);
			GlobalApplication.getInstance().setCartCount(count);
			// remain_cnt is read after the cart count is stored, so a reply missing it still sets
			// the cart badge but leaves shakeCount as it was.
			GlobalApplication.getInstance().setShakeCount(json.getInt("remain_cnt"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
