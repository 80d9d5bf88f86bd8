/*
 * Reacts to page changes in MyOrderActivity's pager. Swipe-back is enabled only on the first page,
 * and the selected page's OrderListFragment is asked to load its orders.
 */
package com.sytevio.commune.activity.personal;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class OrderPageChangeListener implements OnPageChangeListener {

	final MyOrderActivity activity;

	OrderPageChangeListener(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			activity.setSwipeEnabled(true);
		} else {
			activity.setSwipeEnabled(false);
		}
		OrderListFragment orderListFragment = ((OrderListFragment) activity.fragments
				.get(position));
		// Pages 0 to 3 all call loadOrders, which requests nothing once that fragment has loaded.
		// Other positions make no call.
		switch (position) {
		case 0:
			orderListFragment.loadOrders();
			break;
		case 1:
			orderListFragment.loadOrders();
			break;
		case 2:
			orderListFragment.loadOrders();
			break;
		case 3:
			orderListFragment.loadOrders();
			break;
		}
	}
}
