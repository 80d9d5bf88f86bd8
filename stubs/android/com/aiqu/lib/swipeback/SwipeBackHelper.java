// Stand-in for the swipe-back library's activity helper (com.aiqu.lib, not available here): wraps
// the activity's window content in a SwipeBackLayout.
package com.aiqu.lib.swipeback;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class SwipeBackHelper {
	private final Activity activity;
	private SwipeBackLayout layout;

	public SwipeBackHelper(Activity activity) {
		this.activity = activity;
	}

	public void onActivityCreate() {
		layout = new SwipeBackLayout(activity);
	}

	/** Moves the window's content into the layout, so a drag from the edge slides it. */
	public void onPostCreate() {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		decor.removeView(content);
		layout.addView(content);
		decor.addView(layout, 0);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return layout;
	}

	public View findViewById(int id) {
		return layout == null ? null : layout.findViewById(id);
	}
}
