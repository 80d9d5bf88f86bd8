/*
 * Appends a later page of orders to OrderListFragment. It replaces nextPageUrl with the URL from
 * the response, so the next load-more continues from there.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderNextPageCallback extends ResultCallback {
	final OrderListFragment fragment;

	OrderNextPageCallback(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(String message) {
		fragment.listView.stopLoadMore();
		if (fragment.getActivity() == null) return;
		Toast.makeText(fragment.getActivity(), message,
				500).show();
	}

	@Override
	public void onSuccess(JSONObject response) {

		try {
			List<OrderModel> orders = OrderModel.getList(response
					.getString("order_list"));
			fragment.nextPageUrl = response.getString("next_page_url");
			// A null or empty list just skips the append. stopLoadMore runs either way, and a JSON
			// error goes to onFailure, which also stops it.
			int count = orders == null ? 0 : orders.size();
			if (count > 0) {
				fragment.orders.addAll(orders);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.listView.stopLoadMore();
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
