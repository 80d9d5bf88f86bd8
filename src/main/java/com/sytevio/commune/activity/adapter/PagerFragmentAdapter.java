/*
 * Feeds a fragment pager a list of fragments with one title per page.
 */
package com.sytevio.commune.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytevio.commune.activity.base.BaseFragment;

import java.util.List;

public class PagerFragmentAdapter extends FragmentStatePagerAdapter {

	private List<BaseFragment> fragments;
	private String[] titles;

	public PagerFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		// The page count comes from titles, so the fragments list must hold at least as many
		// entries as there are titles.
		return titles.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so it
		// recreates all pages instead of keeping the old fragments.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
