/*
 * Maps the selected tab index to that tab fragment's load call, then resets the quick-return list
 * of the tab just left.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.activity.adapter.TabPageListener;

class MallPageChangeListener extends TabPageListener {
	final MallFragment fragment;

	MallPageChangeListener(MallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected(int index, int previousIndex) {
		// Indices follow the add order in MallFragment; on the new and hot tabs loadData returns
		// early once loaded, so revisiting a tab does not fetch again.
		switch (index) {
		case 0:
			fragment.homeFragment.loadData();
			break;
		case 1:
			fragment.discoverFragment.loadData();
			break;
		case 2:
			fragment.specialFragment.loadTopics();
			break;
		case 3:
			fragment.newFragment.loadData();
			break;
		case 4:
			fragment.hotFragment.loadData();
			break;
		}

		// Puts the quick-return title bar back on the list tabs, chosen by previousIndex.
		if (previousIndex == 1) {
			fragment.resetListView(fragment.discoverFragment.getListView());
		} else if (previousIndex == 3) {
			fragment.resetListView(fragment.newFragment.getListView());
		} else if (previousIndex == 4) {
			fragment.resetListView(fragment.hotFragment.getListView());
		}
	}

}
