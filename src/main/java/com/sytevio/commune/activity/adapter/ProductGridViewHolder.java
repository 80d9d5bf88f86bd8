/*
 * Holds one grid cell's image, price and discount views so they are looked up only once.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductGridViewHolder{
	ImageView image;
	TextView price;
	TextView discount;
}
