/*
 * Resizes the product's zoomable header once a banner image finishes loading, so the header
 * matches that image's aspect ratio at full screen width; the other loading events are ignored.
 */
package com.sytevio.commune.activity.mall;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BannerImageListener implements ImageLoadingListener {
	final BannerPagerAdapter adapter;

	BannerImageListener(BannerPagerAdapter bannerPagerAdapter) {
		adapter=bannerPagerAdapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	/**
	 * Multiplying before dividing keeps integer precision: an 800x600 bitmap on a 1080-pixel-wide
	 * screen gives a height of 1080*600/800 = 810. Each banner page resets the header, so the last
	 * image to finish sets the height.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// 按屏幕宽度等比缩放头部高度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.fragment.screenWidth, adapter.fragment.screenWidth * loadedImage.getHeight() / loadedImage.getWidth());
		adapter.fragment.scrollView.setHeaderLayoutParams(params);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}
}
