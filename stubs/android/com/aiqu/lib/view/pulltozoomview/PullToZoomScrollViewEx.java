// Stand-in for the pull-to-zoom scroll view (com.aiqu.lib, not available here): a ScrollView whose
// one child is a vertical LinearLayout; that layout's first child is the header. Pulling down at the
// top stretches the header (it springs back on release); with parallax on, scrolling moves the
// header at half speed.
package com.aiqu.lib.view.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class PullToZoomScrollViewEx extends ScrollView {
	private boolean parallax;
	private int headerHeight = -1;
	private float lastY = -1;

	public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View header() {
		ViewGroup body = getChildCount() > 0 ? (ViewGroup) getChildAt(0) : null;
		return body == null || body.getChildCount() == 0 ? null : body.getChildAt(0);
	}

	public void setParallax(boolean parallax) {
		this.parallax = parallax;
	}

	public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
		header().setLayoutParams(params);
		headerHeight = params.height;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View header = header();
		if (parallax && header != null) {
			header.setTranslationY(t / 2f);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View header = header();
		if (header == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			float dy = lastY < 0 ? 0 : ev.getY() - lastY;
			lastY = ev.getY();
			ViewGroup.LayoutParams lp = header.getLayoutParams();
			int current = lp.height >= 0 ? lp.height : header.getHeight();
			if (headerHeight < 0) {
				headerHeight = header.getHeight();
			}
			if (getScrollY() == 0 && (dy > 0 || current > headerHeight)) {
				lp.height = Math.max(headerHeight, current + (int) (dy / 2));
				header.setLayoutParams(lp);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (headerHeight >= 0 && header.getLayoutParams().height > headerHeight) {
				ViewGroup.LayoutParams back = header.getLayoutParams();
				back.height = headerHeight;
				header.setLayoutParams(back);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
