/*
 * Scroll listener for AppsActivity's list that acts only when scrolling comes to rest. Fling and
 * touch-scroll states do nothing, and onScroll is empty.
 */
package com.sytevio.commune.activity.personal;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class AppsScrollListener implements OnScrollListener {

	final AppsActivity activity;

	AppsScrollListener(AppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			try {
				// True when the last visible row is the final item index. For example, with 20
				// items, row 19 is visible.
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					@SuppressWarnings("unused")
					int nextPage = activity.page + 1;
				}
			} catch (Exception e) {
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		}
	}
}
