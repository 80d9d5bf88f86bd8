// Stand-in for the page indicator library's indicator contract (com.aiqu.lib, not available here).
package com.aiqu.lib.view.viewpageindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator {
	/** Shows the pager's pages and follows its page changes. */
	void setViewPager(ViewPager pager);
}
