/*
 * Builds the mall screen: a five-tab ViewPager of child fragments, a cart badge, and search and
 * cart buttons. In onActivityCreated it registers CarNumReceiver for cart-count broadcasts and
 * requests shopping info. It also measures the title bar once through TabHeightListener and wires
 * MallPageChangeListener so each tab loads its data when selected. CarNumReceiver and the
 * listeners reach back into this fragment's package-private fields, so those fields must be set
 * before any of them fire.
 */
package com.sytevio.commune.activity.mall;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.aiqu.lib.view.pla.QuickReturnMultiColumnListView;
import com.aiqu.lib.view.viewpageindicator.TabPageIndicator;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.TabPagerAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements View.OnClickListener {
	LinearLayout titleTab;
	/**
	 * Title bar height in pixels, written once by TabHeightListener after the first layout; it is
	 * 0 until then.
	 */
	public static int titleHeight = 0;

	private TabPagerAdapter pagerAdapter;
	private TabPageIndicator indicator;
	private Button carCountButton;
	private List<BaseFragment> fragments;
	private ViewPager pager;

	/**
	 * These are package-private so MallPageChangeListener can call each tab; their order in
	 * fragments below gives the tab index, 0 through 4.
	 */
	MallFindFragment homeFragment;
	MallHomeFragment discoverFragment;
	TopicsFragment specialFragment;
	MallProductListFragment newFragment;
	MallProductListFragment hotFragment;

	/**
	 * One title per tab, in the same order the fragments are added.
	 */
	private static final String[] titles = { "首页", "发现", "专题", "新品", "热卖" };
	private String shoppingInfoUrl = "v3/malluser/shoppinginfo.do";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall, container, false);
	}

	// 设置购物车标识
	void setCarCount(int count) {
		// Zero hides the badge, but INVISIBLE keeps its space in the layout; any other value, such
		// as 3, shows "3".
		if (count != 0) {
			carCountButton.setText(String.valueOf(count));
			carCountButton.setVisibility(View.VISIBLE);
		} else {
			carCountButton.setVisibility(View.INVISIBLE);
		}
	}

	// 监听购物车数目更新
	private BroadcastReceiver carNumReceiver = new CarNumReceiver(this);

	void resetListView(QuickReturnMultiColumnListView listView) {
		if (listView != null) {
			listView.resetQuickReturnView();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// 购物车
		getView().findViewById(R.id.mall_car).setOnClickListener(this);
		// 搜索
		getView().findViewById(R.id.mall_search).setOnClickListener(this);

		titleTab = (LinearLayout) getView().findViewById(R.id.title_tab);
		titleTab.getViewTreeObserver().addOnGlobalLayoutListener(
				new TabHeightListener(this));

		// 影射购物车数目
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE");
		// Registered on the host activity, so onDestroy must unregister it from that same
		// activity.
		getActivity().registerReceiver(carNumReceiver, filter);

		carCountButton = (Button) getView().findViewById(R.id.mall_car_count);
		// The cart badge and the shake count have no other source at start-up.
		RequestManager.getInstance().request(shoppingInfoUrl, new ShoppingInfoCallback(this));

		// 选项卡
		fragments = new ArrayList<BaseFragment>();

		// homepage
		homeFragment = new MallFindFragment();
		fragments.add(homeFragment);

		discoverFragment = new MallHomeFragment();
		fragments.add(discoverFragment);

		specialFragment = new TopicsFragment();
		fragments.add(specialFragment);

		newFragment = new MallProductListFragment();

		// The new and hot tabs share MallProductListFragment and differ only by this field_id
		// argument, which the child reads in its onActivityCreated.
		Bundle argsNew = new Bundle();
		argsNew.putString("field_id", "1023");
		newFragment.setArguments(argsNew);
		fragments.add(newFragment);

		hotFragment = new MallProductListFragment();

		Bundle argsHot = new Bundle();
		argsHot.putString("field_id", "1024");
		hotFragment.setArguments(argsHot);
		fragments.add(hotFragment);

		pager = (ViewPager) getView().findViewById(R.id.pager);
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pager,
				fragments, titles);

		indicator = (TabPageIndicator) getView().findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(pagerAdapter);

		// MallPageChangeListener is handed to the adapter, which the indicator above notifies of
		// page changes.
		pagerAdapter.setPageListener(new MallPageChangeListener(this));
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(carNumReceiver);

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mall_search:
			startActivity(new Intent(getActivity(), SearchActivity.class));
			break;
		case R.id.mall_car:
			startActivity(new Intent(getActivity(), BuyCarActivity.class));
			break;
		}

	}

}
