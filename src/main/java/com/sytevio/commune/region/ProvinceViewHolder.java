/*
 * Caches a province row's text and image views, stored as that row's tag.
 */
package com.sytevio.commune.region;

import android.widget.ImageView;
import android.widget.TextView;

class ProvinceViewHolder {
	TextView textView;
	ImageView imageView;

	final ProvinceDialog dialog;

	ProvinceViewHolder(ProvinceDialog dialog) {
		this.dialog = dialog;
	}
}
