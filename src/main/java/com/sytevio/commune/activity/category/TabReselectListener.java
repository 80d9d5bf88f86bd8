/*
 * Reacts to tapping the tab that is already selected. Only the price tab (3) responds: it flips
 * priceAscending, swaps the arrow and reloads with the opposite sort.
 */
package com.sytevio.commune.activity.category;

import com.aiqu.lib.view.viewpageindicator.OnTabReselectedListener;
import com.sytevio.commune.activity.R;

class TabReselectListener implements OnTabReselectedListener {
	final CategoryItemActivity activity;
	
	TabReselectListener(CategoryItemActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTabReselected(int position) {
		switch (position) {
		    case 3:{
		    	// Ascending maps to "3_0" and descending to "3_1", the same codes
		    	// CategoryPageChangeListener sends for the same flag.
		    	if (activity.priceAscending){
		    		activity.priceAscending = false;
		    		activity.tabIndicator.setTabDrawable(R.drawable.tab_price_down, position);
		    		ProductListFragment fragment = activity.fragments.get(position);
				    fragment.setSortType("3_1");
				    fragment.loadProducts();
		    	}else{
		    		activity.priceAscending = true;
		    		activity.tabIndicator.setTabDrawable(R.drawable.tab_price_up, position);
		    		ProductListFragment fragment = activity.fragments.get(position);
				    fragment.setSortType("3_0");
				    fragment.loadProducts();
		    	}
		    };break;
		}
	}
}
