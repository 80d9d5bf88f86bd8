// Stand-in for the widget library's swipe list (com.aiqu.lib, not available here): a ListView whose
// rows show their last child (the delete view, gone in the row's layout) after a swipe to the left
// and hide it again after a swipe to the right, when another row opens, or on refresh().
package com.aiqu.lib.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

public class SwipeListView extends ListView {
	private final int slop;
	private View openDelete;
	private boolean swiping;
	private float downX;
	private float downY;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Hides the delete view left open, e.g. after the rows changed. */
	public void refresh() {
		showDelete(null);
	}

	private void showDelete(View delete) {
		if (openDelete != null) {
			openDelete.setVisibility(View.GONE);
		}
		openDelete = delete;
		if (delete != null) {
			delete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!swiping && Math.abs(dx) > slop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				swiping = false;
				int position = pointToPosition((int) downX, (int) downY);
				View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
				boolean isItem = position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount();
				if (isItem && row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
					View delete = ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1);
					showDelete(dx < 0 ? delete : delete == openDelete ? null : openDelete);
				}
				return true;
			}
			break;
		}
		return swiping || super.dispatchTouchEvent(ev);
	}
}
