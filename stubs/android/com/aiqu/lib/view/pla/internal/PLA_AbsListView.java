// Stand-in for the waterfall list's base class (com.aiqu.lib, not available here): a ListView whose
// rows take its LayoutParams.
package com.aiqu.lib.view.pla.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

public abstract class PLA_AbsListView extends ListView {
	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class LayoutParams extends AbsListView.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
