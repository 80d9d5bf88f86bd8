/*
 * Caches a product row's image, title and price views, so ProductHListAdapter finds them once per
 * inflated row.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
	
	ImageView image;

	TextView title;

	TextView price;

}
