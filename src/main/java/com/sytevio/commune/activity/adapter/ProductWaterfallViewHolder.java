/*
 * Holds one cell's views, including the ScaleImageView whose width and height are set on each
 * bind, and keeps a reference to the adapter that created it.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.TextView;

import com.aiqu.lib.view.ScaleImageView;

class ProductWaterfallViewHolder{
	final ProductWaterfallAdapter adapter;

	ProductWaterfallViewHolder(ProductWaterfallAdapter adapter) {
		this.adapter = adapter;
	}
	ScaleImageView image;
	TextView name;
	TextView price;
	TextView sold;

}
