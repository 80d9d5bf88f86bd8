package com.sytevio.commune.activity.bar;

import android.support.v4.view.ViewPager;

class BarListPageChangeListener implements ViewPager.OnPageChangeListener {

	final BarListActivity activity;

	BarListPageChangeListener(BarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// Swipe-back is enabled only on the first page, so horizontal swipes on later pages move
		// the pager instead.
		if (position == 0) {
			activity.setSwipeEnabled(true);
		} else {
			activity.setSwipeEnabled(false);
		}
		// Each tab loads lazily on first selection. Only pages 0 to 2 are handled, and the pager
		// must show a BarListFragment at each of those indexes; after recreation these are the
		// restored ones, not those in fragments.
		switch (position) {
		case 0:
			((BarListFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 0)).loadIfEmpty();
			break;
		case 1:
			((BarListFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 1)).loadIfEmpty();
			break;
		case 2:
			((BarListFragment) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, 2)).loadIfEmpty();
			break;
		}
	}

}
