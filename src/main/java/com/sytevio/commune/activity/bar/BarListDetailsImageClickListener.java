/*
 * Opens the image gallery with the current post's image URLs when an image is tapped. The img_urls
 * key must match the key ImageGalleryActivity reads.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;
import android.view.View;

/**
 * 查看帖子中的图片
 */
class BarListDetailsImageClickListener implements View.OnClickListener {

	final BarListDetailsActivity activity;

	BarListDetailsImageClickListener(BarListDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ImageGalleryActivity.class);
		// Reads barModel when the click happens, so it uses whichever post the activity holds at
		// that moment.
		intent.putExtra("img_urls", activity.barModel.getImg_urls());
		activity.startActivity(intent);
	}

}
