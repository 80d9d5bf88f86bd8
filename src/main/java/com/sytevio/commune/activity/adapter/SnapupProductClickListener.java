/*
 * Starts ProductActivity when a row's product image is tapped, doing the same as the buy-button
 * listener. It puts the product's url and post_param into the intent under those same keys and
 * starts it from the adapter's context.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.model.SnapupModel.SnapupProModel;

class SnapupProductClickListener implements OnClickListener{
	final SnapupAdapter adapter;
	private final SnapupProModel product;

	SnapupProductClickListener(SnapupAdapter adapter, SnapupProModel product) {
		this.adapter = adapter;
		this.product = product;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProductActivity.class);
		intent.putExtra("url", product.getUrl());
		intent.putExtra("post_param", product.getPost_param());
		adapter.context.startActivity(intent);
	}
	
}
