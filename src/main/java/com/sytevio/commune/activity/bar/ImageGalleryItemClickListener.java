package com.sytevio.commune.activity.bar;

import android.view.View;

/**
 * Closes the gallery activity when any image in it is tapped.
 */
class ImageGalleryItemClickListener implements View.OnClickListener {

	final ImageGalleryAdapter adapter;

	ImageGalleryItemClickListener(ImageGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.scrollToFinish();
	}

}
