// Stand-in for the page indicator library's adapter contract (com.aiqu.lib, not available here).
package com.aiqu.lib.view.viewpageindicator;

public interface IconPagerAdapter {
	int getIconResId(int index);

	int getCount();
}
