/*
 * Caches the image view of one inflated item together with the adapter that created it.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;

class AddImageViewHolder {
	final AddImageAdapter adapter;

	AddImageViewHolder(AddImageAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView image;
}
