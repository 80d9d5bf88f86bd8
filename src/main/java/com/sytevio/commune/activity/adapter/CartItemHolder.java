/*
 * Caches the child views of one cart list row, so the adapter looks them up once per inflated row
 * rather than on every bind. The constructor resolves every field with findViewById against the
 * given row view, so the row layout must contain all these ids. A missing id leaves its field
 * null, and an id that names a view of another type makes its cast throw ClassCastException.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;

/**
 * 购物车列表Item
 */
class CartItemHolder {
	CheckBox checkBox;
	ImageView image;
	TextView	nameText;
	TextView	totalPrice;
	TextView attr1Value;
	TextView count;
	TextView attr2Value;
	TextView attr3Value;
	View			table;
	View			editView;
	EditText	editNumber;
	TextView	attr1Label;
	TextView	attr2Label;
	TextView	attr3Label;
	View			attr3Layout;
	ImageView reduceButton;
	ImageView addButton;
	View			typeView;
	TextView	typeText;
	TextView	typeTime;
	View			delView;
	
	CartItemHolder(View convertView) {
		checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		image = (ImageView) convertView.findViewById(R.id.image);
		nameText = (TextView)convertView.findViewById(R.id.name);
		
		// The generic ids map to named fields: tv1 is the total price, tv3 the count, and tv2, tv4
		// and tv6 the three attribute values.
		totalPrice = (TextView)convertView.findViewById(R.id.tv1);
		attr1Value = (TextView)convertView.findViewById(R.id.tv2);
		count = (TextView)convertView.findViewById(R.id.tv3);
		attr2Value = (TextView)convertView.findViewById(R.id.tv4);
		attr3Value = (TextView) convertView.findViewById(R.id.tv6);
		table = convertView.findViewById(R.id.table);
		editView = convertView.findViewById(R.id.edit_view);
		editNumber = (EditText)convertView.findViewById(R.id.edit_number);
		// Labels pair with values by id suffix: tv2_label with tv2, tv4_label with tv4 and
		// tv6_label with tv6.
		attr1Label = (TextView)convertView.findViewById(R.id.tv2_label);
		attr2Label = (TextView) convertView.findViewById(R.id.tv4_label);
		attr3Label = (TextView) convertView.findViewById(R.id.tv6_label);
		// item6 is held only as a plain View, unlike the labelled text fields.
		attr3Layout = convertView.findViewById(R.id.item6);
		
		// Both quantity buttons are ImageViews, so the casts need image views under these ids.
		reduceButton = (ImageView)convertView.findViewById(R.id.but_reduce);
		addButton = (ImageView)convertView.findViewById(R.id.but_add);
		typeView = convertView.findViewById(R.id.type_view);
		typeText = (TextView)convertView.findViewById(R.id.type_tv);
		typeTime = (TextView)convertView.findViewById(R.id.type_time);

		delView =  convertView.findViewById(R.id.del_view);
	}
}
