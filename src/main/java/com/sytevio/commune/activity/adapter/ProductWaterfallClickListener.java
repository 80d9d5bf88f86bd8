/*
 * Opens ProductActivity for the product captured when its cell was bound. It passes the product's
 * url and post_param as extras under those same keys, and starts the activity from the adapter's
 * context, which it reads through the package-visible field.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.model.ProductModel;

class ProductWaterfallClickListener implements OnClickListener{
	final ProductWaterfallAdapter adapter;
	private final ProductModel product;

	ProductWaterfallClickListener(ProductWaterfallAdapter adapter, ProductModel product) {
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
