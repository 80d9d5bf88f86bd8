/*
 * Pages ListProductActivity's product list: each reply's products are appended to the adapter and
 * next_page_url is stored for the following request.
 */
package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ResultCallback;
import com.sytevio.commune.net.ViewHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of ListProductActivity. showDialog says whether this request opened the loading
 * dialog, which is so only for the first page.
 */
class ListProductCallback extends ResultCallback {
	final ListProductActivity activity;
	private final boolean showDialog;

	ListProductCallback(ListProductActivity activity, boolean showDialog) {
		this.activity = activity;
		this.showDialog = showDialog;
	}

	@Override
	public void onFinish() {
		// Ends the list's load-more state for every page, first or later.
		activity.listView.onLoadMoreComplete();
		if (showDialog) {
			activity.loadingDialog.dismiss();
			// Added once, after the first page; it shows while the list stays empty.
			if (activity.showEmpty) {
				ViewHelper.setEmptyView(activity, activity.listView, 4);
			}
		}
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			List<ProductModel> products = ProductModel.getList(json.getString("products"));
			// Read after the products parse, so a reply without products leaves nextUrl unchanged;
			// a missing next_page_url throws before the append, so nothing from that reply is
			// added.
			activity.nextUrl = json.getString("next_page_url");
			// Appends, so earlier pages stay in the list.
			activity.adapter.addProducts(products);
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			// Parse errors go to the same toast as a network failure.
			onFailure(e.getMessage());
		}
	}
}
