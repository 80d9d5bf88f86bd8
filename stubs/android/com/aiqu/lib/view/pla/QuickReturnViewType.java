// Stand-in for the waterfall list's quick-return placement (com.aiqu.lib, not available here).
package com.aiqu.lib.view.pla;

public enum QuickReturnViewType {
	/** The view sits above the list, slides up out of sight on scrolling down, back on scrolling up. */
	TOP
}
