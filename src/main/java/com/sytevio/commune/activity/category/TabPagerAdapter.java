/*
 * Supplies CategoryItemActivity's tabs: fragments from its fragments list, titles from TAB_TITLES
 * and icons from TAB_ICONS. The count comes from TAB_TITLES, so the list and both arrays must stay
 * the same length.
 */
package com.sytevio.commune.activity.category;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.aiqu.lib.view.viewpageindicator.IconPagerAdapter;

class TabPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {
	final CategoryItemActivity activity;

	public TabPagerAdapter(CategoryItemActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged and
		// rebuild it.
		return POSITION_NONE;
	}

	@Override
	public int getIconResId(int position) {
		return CategoryItemActivity.TAB_ICONS[position];
	}

	@Override
	public Fragment getItem(int position) {
		return activity.fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CategoryItemActivity.TAB_TITLES[position];
	}

	@Override
	public int getCount() {
		return CategoryItemActivity.TAB_TITLES.length;
	}
}
