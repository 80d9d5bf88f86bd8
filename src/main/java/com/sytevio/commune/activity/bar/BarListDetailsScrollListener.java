package com.sytevio.commune.activity.bar;

import android.widget.AbsListView;

/**
 * Asks the detail activity to load more replies when scrolling stops with the last row visible.
 */
class BarListDetailsScrollListener implements AbsListView.OnScrollListener {

	final BarListDetailsActivity activity;

	BarListDetailsScrollListener(BarListDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Checked only when the scroll state becomes idle, so a fling fires at most one load
			// when it stops.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.loadFooterOrMore();
			}
		}
	}

}
