/*
 * Completes a cart item delete for CartAdapter. The item is captured when the callback is built,
 * and the network reply then either shows a retry toast or updates the adapter's items, listView
 * and totalListener and sends the count broadcast.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.widget.Toast;

import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On success, drops the item that was at position when the delete was sent, refreshes the list
 * and total, then broadcasts the new cart count.
 */
class CarRemoveCallback extends ResultCallback {
	final CartAdapter adapter;
	private final CarItemModel item;
	
	CarRemoveCallback(CartAdapter cartAdapter, int position) {
		super();
		adapter = cartAdapter;
		// The object is captured here, not the index, so onSuccess removes the right item even if
		// rows moved. position must be valid when the callback is created.
		item = cartAdapter.items.get(position);
	}
	@Override
	public void onFinish() {
		super.onFinish();
	}
	@Override
	public void onFailure(String message) {
		// The toast tells the user the network request failed and to try again later.
		Toast.makeText(adapter.context, "请求网络失败,请稍后重试...", Toast.LENGTH_SHORT).show();
		super.onFailure(message);
	}
	@Override
	public void onSuccess(JSONObject result) {
		// remove(Object) drops the first equal element; if the item is already gone, the list
		// stays unchanged.
		adapter.items.remove(item);
		adapter.notifyDataSetChanged();
		adapter.totalListener.updateTotal();
		// refresh is skipped once the cart is empty.
		if(adapter.items.size()>0){
			adapter.listView.refresh();
		}
		try {
			int num = result.getInt("shopping_cnt");
			Intent intent = new Intent("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE");
			intent.putExtra("num", num);
			adapter.context.sendBroadcast(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(result);
	}
}
