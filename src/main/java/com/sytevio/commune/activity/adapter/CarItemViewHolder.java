/*
 * Holds the views of one item row so that getView looks each one up only once. attr3Layout is the
 * container hidden when there is no third attribute.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CarItemViewHolder{
	ImageView image;
	TextView name;
	TextView totalPrice;
	TextView attr1Value;
	TextView count;
	TextView attr2Value;
	TextView attr3Value;
	TextView attr1Label;
	TextView attr2Label;
	TextView attr3Label;
	View attr3Layout;
}
