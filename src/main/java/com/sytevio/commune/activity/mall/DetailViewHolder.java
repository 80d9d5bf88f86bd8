/*
 * Caches a detail row's image and text views in the row's tag.
 */
package com.sytevio.commune.activity.mall;

import android.widget.ImageView;
import android.widget.TextView;

class DetailViewHolder {
	ImageView image;
	TextView text;
}
