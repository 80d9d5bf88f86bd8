/*
 * Caches the views of one order row for OrderAdapter, stored in the row's tag. deleteButton and
 * bottomView are plain Views, since only their visibility or click listener are set.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class OrderViewHolder{
	
	final OrderAdapter adapter;
	ImageView	image;
	TextView	state;
	TextView	time;
	TextView	price;
	TextView	orderId;
	TextView	commentButton;
	View			deleteButton;
	View			bottomView;
	
	OrderViewHolder(OrderAdapter orderAdapter) {
		    adapter = orderAdapter;
	}
}
