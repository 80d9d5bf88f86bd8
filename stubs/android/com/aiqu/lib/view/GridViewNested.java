// Stand-in for the widget library's nested grid (com.aiqu.lib, not available here): a GridView as
// tall as all its rows, for use inside a list row, that reports taps outside every cell.
package com.aiqu.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.GridView;

public class GridViewNested extends GridView {
	private OnTouchBlankPositionListener blankListener;
	private float downX;
	private float downY;

	public GridViewNested(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
		blankListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && blankListener != null
				&& Math.hypot(ev.getX() - downX, ev.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
				&& pointToPosition((int) ev.getX(), (int) ev.getY()) == INVALID_POSITION) {
			blankListener.onTouchBlankPosition(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
