// Stand-in for the page indicator library's listener (com.aiqu.lib, not available here).
package com.aiqu.lib.view.viewpageindicator;

public interface OnTabReselectedListener {
	/** The tab of the page already shown was tapped again. */
	void onTabReselected(int position);
}
