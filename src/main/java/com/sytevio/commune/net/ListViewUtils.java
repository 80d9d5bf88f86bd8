/*
 * Sets a horizontal list's height to the unconstrained measured height of its first item, or to
 * zero when the adapter is empty. With no adapter, the layout is left unchanged.
 */
package com.sytevio.commune.net;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.aiqu.lib.view.HorizontalListView;

public class ListViewUtils {

	public static void fitHeightToContent(HorizontalListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int contentHeight = 0;
		if (adapter.getCount() > 0) {
			// Only position 0 is measured, so later items are assumed to be the same height.
			View childView = adapter.getView(0, null, listView);
			childView.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			contentHeight = childView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		lp.height = contentHeight;
		listView.setLayoutParams(lp);
	}

}
