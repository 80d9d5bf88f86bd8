/*
 * Shows the products of one parent category in four tabs of ProductListFragments inside a
 * ViewPager, with a popup filter of sub-types. initViews reads parent_type and post_param from the
 * intent, starts the sub-type request whose callback builds categoryPopup, and creates one
 * fragment per tab. The package-visible fields are shared state. The page listener writes
 * currentIndex, the reselect listener flips priceAscending, and onCategorySelected uses
 * currentIndex to reload only the visible tab.
 */
package com.sytevio.commune.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aiqu.lib.view.viewpageindicator.TabPageIndicator;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.CatTypeModel;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分类详情页
 *
 */
public class CategoryItemActivity extends SwipeBackActivity implements View.OnClickListener, OnCategorySelectedListener{
	static final String[] TAB_TITLES = new String[] { "综合", "上架", "销量", "价格" };
	static final int[] TAB_ICONS = new int[] { 0, 0, 0, 0 };
    private TabPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	List<ProductListFragment> fragments;
	TabPageIndicator tabIndicator;
	CategoryPopup categoryPopup;
	View filterButton;

	int currentIndex;
	/**
	 * Direction of the price sort: true sends "3_0" and false sends "3_1". Reselecting the price
	 * tab toggles it.
	 */
	boolean priceAscending = true; 

	private String categoryUrl = "v3/field/cat.do?field_id=1001";
	private String postParam;
	
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_item);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		// Defaults to 1 when absent, which matches the first grid cell, since the grid sends pos +
		// 1.
		int parentType = intent.getIntExtra("parent_type", 1);
		postParam = intent.getStringExtra("post_param");
		// Null becomes "" so that the request parameters and the fragment arguments always carry a
		// string.
		if (postParam == null){
			postParam = "";
		}

		loadCategories(parentType);

		titleView = (TextView) findViewById(R.id.title);
		findViewById(R.id.but_back).setOnClickListener(this);
		filterButton = findViewById(R.id.but_filter);
		filterButton.setOnClickListener(this);

		titleView.setText(intent.getStringExtra("title"));

		viewPager = (ViewPager) findViewById(R.id.pager);
		// With three pages kept offscreen, all four tab fragments stay alive, so fragments.get(i)
		// refers to a fragment that has its views.
		viewPager.setOffscreenPageLimit(3);
		fragments = new ArrayList<ProductListFragment>();
		for (int i = 0; i < TAB_TITLES.length; i++) {
			// Every tab gets the same parent_type and post_param and differs only in index; the
			// page listener later gives each tab its sort type.
			ProductListFragment fragment = new ProductListFragment(postParam);
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			bundle.putInt("parent_type", parentType);
			bundle.putString("post_param", postParam);
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager() );
		viewPager.setAdapter(pagerAdapter);

		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new CategoryPageChangeListener(this));
		tabIndicator.setOnTabReselectedListener(new TabReselectListener(this));
	}
	
	// 加载系列分类
	public void loadCategories(int parentType) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("parent_type", parentType);
		params.put("post_param", postParam);
		RequestManager.getInstance().requestWithParams(categoryUrl, params, new CatTypeCallback(this));
	}
	
	// 分类系列点选事件
	@Override
	public void onCategorySelected(int position, CatTypeModel catType) {
		// Applies the sub-type only to the visible tab. Other tabs keep their previous product
		// type when they next reload.
		ProductListFragment fragment = fragments.get(currentIndex);
		fragment.setProductType(catType.getProduct_type());
		fragment.loadProducts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		    case R.id.but_back:{
		    	scrollToFinish();
		    }break;
		    case R.id.but_filter:{
		    	if (categoryPopup != null){
		    		categoryPopup.showAsDropDown(filterButton);
		    	}
		    }break;
		}
	}
}
