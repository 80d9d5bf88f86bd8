// Stand-in for the pull-to-refresh waterfall list (com.aiqu.lib, not available here): the
// XListView stand-in showing its adapter's items two to a row.
package com.aiqu.lib.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.aiqu.lib.view.pla.MultiColumnListView;

public class XListViewPla extends XListView {
	public XListViewPla(Context context) {
		super(context);
	}

	public XListViewPla(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new MultiColumnListView.ColumnAdapter(adapter, 2));
	}
}
