/*
 * Drives a ViewPager whose pages are the views of given fragments. The constructor registers this
 * object as both adapter and page-change listener. instantiateItem adds a fragment to the
 * FragmentManager on first use and puts its view into the pager, while destroyItem only detaches
 * the view. On each page change, the page left is paused and the page entered is resumed, and
 * every event is passed on to an optional TabPageListener.
 */
package com.sytevio.commune.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.commune.activity.base.BaseFragment;

import java.util.List;

public class TabPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener{
	
	private List<BaseFragment> fragments;
	
	private FragmentManager fragmentManager;
	
	private ViewPager viewPager;
	
	private String[] titles;
	
	/**
	 * Last selected page; it starts at 0, matching the pager's first page.
	 */
	private int currentPosition = 0;
	
	private  TabPageListener pageListener;
	
	public TabPagerAdapter(FragmentManager fragmentManager,ViewPager viewPager , List<BaseFragment> fragments, String[] titles) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(this);
		this.titles = titles;
	}
	
	public void setPageListener(TabPageListener listener){
		this.pageListener = listener;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; the fragment stays added, so returning to the page reuses it.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo lets titles repeat when there are fewer titles than fragments. For example, 2
		// titles over 3 pages give page 2 title 0. titles needs at least one entry.
		return this.titles[position%this.titles.length];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) { // 如果未被添加则添加到事务
			FragmentTransaction ft = fragmentManager.beginTransaction(); 
			// Added without a container id, so the manager places no view; the adapter puts the
			// fragment's view into the pager itself.
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();
		// Running the transaction now makes the fragment build its view before getView is used
		// below.
		fragmentManager.executePendingTransactions(); // 执行事务
		}
		// The parent check skips a view that is still attached, since addView throws for a child
		// that already has a parent.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		return fragment.getView();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(this.pageListener!=null){
			this.pageListener.onScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(this.pageListener!=null){
			this.pageListener.onScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int selected) {
		// Pauses the page being left. The first selection pauses page 0, because currentPosition
		// starts there.
		fragments.get(currentPosition).onPause();
		// A page not yet instantiated is not added, so it is not resumed.
		if(fragments.get(selected).isAdded()){
			fragments.get(selected).onResume();
		}
		if(this.pageListener!=null){
			this.pageListener.onSelected(selected,currentPosition);
		}
		// Updated last, so the listener still receives the previous page.
		currentPosition = selected;
	}

}
