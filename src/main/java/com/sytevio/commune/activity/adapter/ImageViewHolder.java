/*
 * Caches the single thumbnail view of an ImageGridAdapter cell, so recycled cells skip
 * findViewById.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;

class ImageViewHolder {

	ImageView image;

}
