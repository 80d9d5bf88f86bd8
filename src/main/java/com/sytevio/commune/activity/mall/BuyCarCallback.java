/*
 * Handles the reply to a cart load for BuyCarActivity by writing straight into the activity's
 * package-visible fields. onSuccess sets the header notice, adds the parsed products to cartItems,
 * refreshes the adapter and the total, and sets the list's empty view. When the list holds items
 * it also starts a CartCountdownTask. onFinish dismisses the loading dialog.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.net.ResultCallback;
import com.sytevio.commune.net.ViewHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BuyCarCallback extends ResultCallback {
	final BuyCarActivity activity;

	BuyCarCallback(BuyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			String notice = json.getString("notice");
			activity.headLabel.setText(notice);
			List<CarItemModel> items = CarItemModel.getList(json
					.getString("products"));
			// Items are added, not replaced, so a repeated load adds to whatever cartItems already
			// holds.
			activity.cartItems.addAll(items);
			activity.adapter.notifyDataSetChanged();
			activity.totalText
					.setText(String.valueOf(activity.calculateTotal()));
			// The countdown is only scheduled when items exist, and runs one second later.
			if (activity.cartItems.size() > 0) {
				activity.countdown = new CartCountdownTask(activity,
						activity.cartItems);
				activity.isActive = true;
				activity.handler.postDelayed(activity.countdown, 1000);
			}
			ViewHelper.setEmptyView(activity, activity.listView, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
