// Stand-in for the swipe-back library's layout (com.aiqu.lib, not available here): a drag that
// starts at the tracked left edge slides the content right; released past a third of the width,
// it closes the activity, otherwise the content slides back.
package com.aiqu.lib.swipeback;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Drags only move the first child sideways. onInterceptTouchEvent records the down point, and
 * startDrag takes over the gesture once it moves right by more than the touch slop from a down at
 * the left edge.
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_DRAGGING = 1;
	private static final float THRESHOLD = 1f / 3;
	private final Activity activity;
	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private final int edgeSize;
	private boolean enabled = true;
	private int edges;
	private final int slop;
	private boolean edgeDown;
	private boolean dragging;
	private boolean overThreshold;
	private float downX;

	public SwipeBackLayout(Activity activity) {
		super(activity);
		this.activity = activity;
		edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
		slop = ViewConfiguration.get(activity).getScaledTouchSlop();
	}

	public void setEnableGesture(boolean enable) {
		enabled = enable;
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		edges = edgeFlags;
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	/**
	 * This stub moves the content a full width and calls finish() at once, while the swipe-back
	 * library slides it off first.
	 */
	public void scrollToFinishActivity() {
		content().setTranslationX(getWidth());
		activity.finish();
	}

	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : this;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			edgeDown = enabled && (edges & EDGE_LEFT) != 0 && downX <= edgeSize;
			dragging = false;
		}
		return startDrag(ev);
	}

	private boolean startDrag(MotionEvent ev) {
		if (!dragging && edgeDown && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getX() - downX > slop) {
			dragging = true;
			overThreshold = false;
			for (SwipeListener l : listeners) {
				l.onEdgeTouch(EDGE_LEFT);
			}
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			return edgeDown;
		}
		if (!startDrag(ev)) {
			return super.onTouchEvent(ev);
		}
		float dx = Math.max(0, ev.getX() - downX);
		float percent = getWidth() == 0 ? 0 : dx / getWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			content().setTranslationX(dx);
			for (SwipeListener l : listeners) {
				l.onScrollStateChange(STATE_DRAGGING, percent);
			}
			if (!overThreshold && percent >= THRESHOLD) {
				overThreshold = true;
				for (SwipeListener l : listeners) {
					l.onScrollOverThreshold();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			for (SwipeListener l : listeners) {
				l.onScrollStateChange(STATE_IDLE, percent);
			}
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && percent >= THRESHOLD) {
				scrollToFinishActivity();
			} else {
				content().setTranslationX(0);
			}
			break;
		}
		return true;
	}
}
