/*
 * Opens ProductActivity for the item captured at bind time. It passes the item's url and
 * post_param as extras under those same keys, and starts the activity from the adapter's context,
 * which it reads through the adapter's package-visible field.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.model.CarItemModel;

class CarItemClickListener implements OnClickListener{
	final CarItemAdapter adapter;
	private final CarItemModel model;

	CarItemClickListener(CarItemAdapter adapter, CarItemModel model) {
		this.adapter = adapter;
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtra("url", model.getUrl());
		intent.putExtra("post_param", model.getPost_param());
		adapter.context.startActivity(intent);
	}
	
}
