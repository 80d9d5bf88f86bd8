// Stand-in for the pull-to-refresh list's listener (com.aiqu.lib, not available here).
package com.aiqu.lib.view.xlistview;

public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
