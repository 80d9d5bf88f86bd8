// Stand-in for the page indicator library's icon strip (com.aiqu.lib, not available here): one
// icon per page of the pager's IconPagerAdapter, the current page's icon selected.
package com.aiqu.lib.view.viewpageindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class IconPageIndicator extends LinearLayout implements PageIndicator, ViewPager.OnPageChangeListener {
	public IconPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	@Override
	public void setViewPager(ViewPager pager) {
		removeAllViews();
		IconPagerAdapter adapter = (IconPagerAdapter) pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(adapter.getIconResId(i));
			addView(icon);
		}
		pager.setOnPageChangeListener(this);
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
			getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
