/*
 * Ties the gallery's swipe-to-close gesture to the pager position, updating it each time a page is
 * selected.
 */
package com.sytevio.commune.activity.bar;

import android.support.v4.view.ViewPager;

/**
 * The gallery pager's page listener. Swipe-back works only on the first
 * image, so on later images a horizontal swipe turns the page instead of closing the gallery.
 */
class ImageGalleryPageChangeListener implements ViewPager.OnPageChangeListener {

	final ImageGalleryActivity activity;

	ImageGalleryPageChangeListener(ImageGalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// Selecting page 2 disables the gesture, and coming back to page 0 enables it again.
		activity.setSwipeEnabled(position == 0);
	}

}
