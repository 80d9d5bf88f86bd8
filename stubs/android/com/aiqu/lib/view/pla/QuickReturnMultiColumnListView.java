// Stand-in for the waterfall list with a quick-return bar (com.aiqu.lib, not available here): the
// quick-return view slides out of sight as the list scrolls down and back as it scrolls up.
package com.aiqu.lib.view.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

public class QuickReturnMultiColumnListView extends MultiColumnListView {
	private View returnView;
	private QuickReturnViewType type = QuickReturnViewType.TOP;
	private int lastFirst;
	private int lastTop;

	public QuickReturnMultiColumnListView(Context context) {
		super(context);
	}

	public QuickReturnMultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A header that keeps the first row clear of the quick-return view lying over the list. */
	public void addPlaceholderHeader(View placeholder) {
		addHeaderView(placeholder, null, false);
	}

	public void setQuickReturnView(View view) {
		returnView = view;
	}

	public void setReturnViewType(QuickReturnViewType type) {
		this.type = type;
	}

	public void resetQuickReturnView() {
		if (returnView != null) {
			returnView.setTranslationY(0);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
		if (returnView != null && type == QuickReturnViewType.TOP) {
			int height = returnView.getHeight();
			float moved = firstVisibleItem == lastFirst ? top - lastTop
					: firstVisibleItem > lastFirst ? -height : height;
			returnView.setTranslationY(Math.max(-height, Math.min(0, returnView.getTranslationY() + moved)));
		}
		lastFirst = firstVisibleItem;
		lastTop = top;
	}
}
