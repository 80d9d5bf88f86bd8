/*
 * Holds one row's views. timeLayout with timeLeft and timeText form the countdown block,
 * statusText is shown in its place for other statuses, and buyButton takes the buy listener.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SnapupViewHolder{
	final SnapupAdapter adapter;

	SnapupViewHolder(SnapupAdapter adapter) {
		this.adapter = adapter;
	}
	ImageView image;
	TextView name;
	TextView price;
	TextView marketPrice;
	TextView timeLeft;
	View timeLayout;
	TextView statusText;
	TextView timeText;
	View buyButton;
}
