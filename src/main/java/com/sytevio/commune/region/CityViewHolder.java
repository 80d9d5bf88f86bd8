/*
 * Caches a city row's text and image views, stored as that row's tag.
 */
package com.sytevio.commune.region;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
	TextView textView;
	ImageView imageView;

	final CityDialog dialog;

	CityViewHolder(CityDialog dialog) {
		this.dialog = dialog;
	}
}
