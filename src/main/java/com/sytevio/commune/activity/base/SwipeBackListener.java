/*
 * Swipe listener registered by SwipeBackActivity whose callbacks all do nothing, so swipes trigger
 * only the library's own behaviour. The activity reference it holds is not read by these
 * callbacks.
 */
package com.sytevio.commune.activity.base;

import com.aiqu.lib.swipeback.SwipeListener;

class SwipeBackListener implements SwipeListener {
	
	final SwipeBackActivity activity;
	
	SwipeBackListener(SwipeBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onScrollOverThreshold() {
	}

	@Override
	public void onScrollStateChange(int state, float scrollPercent) {
	}

	@Override
	public void onEdgeTouch(int edgeFlag) {
	}
}
