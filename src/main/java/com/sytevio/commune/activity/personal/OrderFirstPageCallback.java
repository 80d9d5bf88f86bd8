/*
 * Loads the first page of OrderListFragment's orders. It appends the parsed "order_list", saves
 * "next_page_url" for the load-more requests, sets the list's empty view, and marks the fragment
 * as loaded.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.ResultCallback;
import com.sytevio.commune.net.ViewHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderFirstPageCallback extends ResultCallback {
	final OrderListFragment fragment;

	OrderFirstPageCallback(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(String message) {
		fragment.listView.stopRefresh();
		// A detached fragment has no activity, so only the refresh is stopped and no toast is
		// shown.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), message,
					500).show();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			List<OrderModel> orders = OrderModel.getList(response
					.getString("order_list"));
			fragment.nextPageUrl = response.getString("next_page_url");

			// The refresh indicator is stopped here only when the parsed list is non-null.
			if (orders != null) {
				fragment.orders.addAll(orders);
				fragment.adapter.notifyDataSetChanged();
				fragment.listView.stopRefresh();
			}

			ViewHelper.setEmptyView(fragment.getActivity(),
					fragment.listView, 0);
			// Set only after a successful parse. After a JSON error, which goes to onFailure,
			// loadOrders will request the first page again.
			fragment.loaded = true;
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
