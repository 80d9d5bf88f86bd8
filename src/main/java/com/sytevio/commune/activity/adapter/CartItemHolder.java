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
	TextView	tv1;
	TextView tv2;
	TextView tv3;
	TextView tv4;
	TextView tv6;
	View			table;
	View			editView;
	EditText	editNumber;
	TextView	tv2Label;
	TextView	tv4Label;
	TextView	tv6Label;
	View			item6;
	ImageView reduceButton;
	ImageView addButton;
	View			typeView;
	TextView	typeText;
	TextView	typeTime;
	View			delView;
	
	/**
	 * Every field is found by id in this row. An id missing from the row's layout leaves its field
	 * null.
	 */
	CartItemHolder(View convertView) {
		checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
		image = (ImageView) convertView.findViewById(R.id.image);
		nameText = (TextView)convertView.findViewById(R.id.name);
		
		tv1 = (TextView)convertView.findViewById(R.id.tv1);
		tv2 = (TextView)convertView.findViewById(R.id.tv2);
		tv3 = (TextView)convertView.findViewById(R.id.tv3);
		tv4 = (TextView)convertView.findViewById(R.id.tv4);
		tv6 = (TextView) convertView.findViewById(R.id.tv6);
		table = convertView.findViewById(R.id.table);
		editView = convertView.findViewById(R.id.edit_view);
		editNumber = (EditText)convertView.findViewById(R.id.edit_number);
		tv2Label = (TextView)convertView.findViewById(R.id.tv2_label);
		tv4Label = (TextView) convertView.findViewById(R.id.tv4_label);
		tv6Label = (TextView) convertView.findViewById(R.id.tv6_label);
		item6 = convertView.findViewById(R.id.item6);
		
		// The reduce and add buttons are kept here so the adapter can rebind them on recycled
		// rows.
		reduceButton = (ImageView)convertView.findViewById(R.id.but_reduce);
		addButton = (ImageView)convertView.findViewById(R.id.but_add);
		typeView = convertView.findViewById(R.id.type_view);
		typeText = (TextView)convertView.findViewById(R.id.type_tv);
		typeTime = (TextView)convertView.findViewById(R.id.type_time);

		delView =  convertView.findViewById(R.id.del_view);
	}
}
