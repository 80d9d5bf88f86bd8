// Stand-in for the swipe-back library's listener (com.aiqu.lib, not available here).
package com.aiqu.lib.swipeback;

public interface SwipeListener {
	/** state: SwipeBackLayout.STATE_IDLE or STATE_DRAGGING; scrollPercent: 0..1 of the width. */
	void onScrollStateChange(int state, float scrollPercent);

	/** A drag started at the given tracked edge (SwipeBackLayout.EDGE_LEFT). */
	void onEdgeTouch(int edgeFlag);

	/** The drag went past the point where releasing it closes the activity. */
	void onScrollOverThreshold();
}
