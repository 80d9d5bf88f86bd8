/*
 * Fills MyOrderDetailActivity from one response that holds "order", "address" and
 * "order_products". The products are appended to the activity's list and shown through its
 * adapter, then bindOrder receives the order and address. The progress dialog is dismissed when
 * the request finishes.
 */
package com.sytevio.commune.activity.personal;

import com.sytevio.commune.model.AddressModel;
import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailCallback extends ResultCallback {
	final MyOrderDetailActivity activity;

	OrderDetailCallback(MyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.progressDialog.dismiss();
		super.onFinish();
	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// All three keys are parsed before any UI change. A missing key therefore throws
			// before anything is shown, the error is only printed, and super.onSuccess still runs
			// afterwards.
			OrderModel order = OrderModel
					.getModel(response.getString("order"));
			AddressModel address = AddressModel.getModel(response
					.getString("address"));

			List<CarItemModel> products = CarItemModel.getList(response
					.getString("order_products"));
			activity.productList.addAll(products);
			activity.adapter.notifyDataSetChanged();
			activity.bindOrder(order, address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(response);
	}
}
