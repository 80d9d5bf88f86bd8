/*
 * Keeps CategoryItemActivity in step with the visible tab. It records currentIndex, allows
 * swipe-back only on the first tab, shows the price arrow only on tab 3, and sets the sort of tabs
 * 1 to 3 and reloads them.
 */
package com.sytevio.commune.activity.category;

import android.support.v4.view.ViewPager;

import com.sytevio.commune.activity.R;

class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
	final CategoryItemActivity activity;

	CategoryPageChangeListener(CategoryItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		if (position == 0){
			activity.setSwipeEnabled(true);
		}else{
			activity.setSwipeEnabled(false);
		}
		
		if (position == 3){
			if (activity.priceAscending){
				activity.tabIndicator.setTabDrawable(R.drawable.tab_price_up, 3);
			}else{
				activity.tabIndicator.setTabDrawable(R.drawable.tab_price_down, 3);
			}
		}else{
			activity.tabIndicator.setTabDrawable(0, 3);
		}
		
		// Tab 0 is not reloaded here; it loads its default "0_0" sort once in
		// ProductListFragment.onActivityCreated. The other tabs reload on every selection; for
		// example, returning to tab 3 reloads with "3_0" or "3_1" depending on priceAscending.
		switch(position){
		    case 1:{
		    	ProductListFragment fragment = activity.fragments.get(position);
		    	fragment.setSortType("1_1");
				fragment.loadProducts();
		    }break;
		    case 2:{
		    	ProductListFragment fragment = activity.fragments.get(position);
		    	fragment.setSortType("2_1");
				fragment.loadProducts();
		    }break;
		    case 3:{
		    	ProductListFragment fragment = activity.fragments.get(position);
		    	fragment.setSortType(activity.priceAscending ? "3_0" : "3_1");
				fragment.loadProducts();
		    }break;
		}
	}

}
