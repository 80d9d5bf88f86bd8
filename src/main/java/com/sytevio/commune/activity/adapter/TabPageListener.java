/*
 * Gives no-op defaults for the scroll, scroll-state and selection events that TabPagerAdapter
 * forwards, so a subclass can override only the ones it needs.
 */
package com.sytevio.commune.activity.adapter;

public class TabPageListener {

	/**
	 * Receives ViewPager's onPageScrolled arguments unchanged.
	 */
	public void onScrolled(int position, float positionOffset, int positionOffsetPixels){
		
	}
	
	/**
	 * Called with ViewPager's scroll state on each change.
	 */
	public void onScrollStateChanged(int state){
		
	}

	/**
	 * @param selected  选中的当前分页
	 * @param previousPosition 当前页签的上一页
	 */
	public void onSelected(int selected,int previousPosition) {
		
	}
}
