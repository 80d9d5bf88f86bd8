// Stand-in for the waterfall list's load-more listener (com.aiqu.lib, not available here).
package com.aiqu.lib.view.pla;

public interface OnLoaderMoreListener {
	void onLoadMore();
}
