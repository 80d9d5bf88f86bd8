// Stand-in for the waterfall list (com.aiqu.lib, not available here): shows its adapter's items two
// to a row below the header views, and calls onLoadMore when the end comes into view after a
// scroll (or rows were added while it is in view); a footer reads "loading" until
// onLoadMoreComplete.
package com.aiqu.lib.view.pla;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.aiqu.lib.view.pla.internal.PLA_AbsListView;

/**
 * Wraps a ListView with a loading footer and listens to its own scrolls. onScroll calls loadMore
 * once per arrival at the end or per new item count, and posts that call when a layout is running.
 * While loading stays set, further calls are blocked until onLoadMoreComplete.
 */
public class MultiColumnListView extends PLA_AbsListView implements AbsListView.OnScrollListener {
	private final TextView footerText;
	private OnLoaderMoreListener loadMoreListener;
	private boolean loading;
	private boolean wasAtEnd;
	private int firedTotal = -1;

	public MultiColumnListView(Context context) {
		this(context, null);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setText("正在加载...");
		footerText.setVisibility(View.INVISIBLE);
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Items go into fixed rows of two equal-width cells, each row as tall as its taller cell,
		// rather than each column stacking on its own as in a waterfall layout.
		super.setAdapter(new ColumnAdapter(adapter, 2));
	}

	public void setOnLoaderMoreListener(OnLoaderMoreListener listener) {
		loadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loading = false;
		footerText.setVisibility(View.INVISIBLE);
	}

	private void loadMore() {
		if (!loading && loadMoreListener != null) {
			loading = true;
			footerText.setVisibility(View.VISIBLE);
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		boolean scrolled = firstVisibleItem > 0 || getChildCount() > 0 && getChildAt(0).getTop() < getPaddingTop();
		boolean rows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
		if (atEnd && scrolled && rows && (!wasAtEnd || totalItemCount != firedTotal) && !loading) {
			firedTotal = totalItemCount;
			if (isInLayout()) {
				post(new Runnable() {
					@Override
					public void run() {
						loadMore();
					}
				});
			} else {
				loadMore();
			}
		}
		wasAtEnd = atEnd;
	}

	/** Puts the wrapped adapter's items side by side, columns to a row, each cell an equal share. */
	public static class ColumnAdapter extends BaseAdapter {
		private final ListAdapter items;
		private final int columns;

		public ColumnAdapter(ListAdapter items, int columns) {
			this.items = items;
			this.columns = columns;
		}

		@Override
		public int getCount() {
			return (items.getCount() + columns - 1) / columns;
		}

		@Override
		public Object getItem(int row) {
			return items.getItem(row * columns);
		}

		@Override
		public long getItemId(int row) {
			return row;
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView
					: new LinearLayout(parent.getContext());
			for (int c = 0; c < columns; c++) {
				int index = row * columns + c;
				View old = c < rowView.getChildCount() ? rowView.getChildAt(c) : null;
				View cell = index < items.getCount() ? items.getView(index, old instanceof Cell ? null : old, rowView)
						: new Cell(parent.getContext());
				if (cell != old) {
					if (old != null) {
						rowView.removeViewAt(c);
					}
					rowView.addView(cell, c, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				}
			}
			return rowView;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			items.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			items.unregisterDataSetObserver(observer);
		}
	}

	/** Fills the last row's empty column. */
	private static class Cell extends View {
		Cell(Context context) {
			super(context);
		}
	}
}
