/*
 * Builds the mall home screen from one request. onActivityCreated wires views and adapters to the
 * fragment's own lists, loadData sends the request, and MallFindCallback appends to those lists,
 * notifies the adapters, resizes the grids and adds the topic sections. The lists are shared by
 * reference with their adapters, so they are only ever appended to. loadData sends nothing once
 * loaded is true.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.AdPagerAdapter;
import com.sytevio.commune.activity.adapter.CategoryAdapter;
import com.sytevio.commune.activity.adapter.ProductGridAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.AdModel;
import com.sytevio.commune.model.AdTopicsModel;
import com.sytevio.commune.model.CatTypeModel;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ImageDisplayer;
import com.sytevio.commune.net.ViewHelper;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The mall's home tab (首页): banner ads, category entries, the entries to flash sales and shake,
 * titled ad sections and a product grid, all from one reply. Tab 0 never gets onPageSelected, so it
 * loads as soon as its view exists.
 */
public class MallFindFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private String homeUrl = "v3/field/mallhome.do?field_id=1026";
	boolean loaded;
	ViewPager adPager;
	AdPagerAdapter adAdapter;
	/**
	 * Shared with AdPagerAdapter and appended to by the callback, so the list object itself must
	 * not be replaced.
	 */
	final ArrayList<AdModel> ads = new ArrayList<AdModel>();
	final List<CatTypeModel> categories = new ArrayList<CatTypeModel>();
	final ArrayList<ProductModel> products = new ArrayList<ProductModel>();
	CategoryAdapter categoryAdapter;
	ProductGridAdapter productAdapter;
	GridView categoryGrid;
	GridView productGrid;
	LinearLayout adTopicsView;
	View emptyView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_find, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		View view = getView();
		emptyView = view.findViewById(R.id.empty);
		adPager = (ViewPager) view.findViewById(R.id.pager);
		adAdapter = new AdPagerAdapter(getActivity(), ads);
		adPager.setAdapter(adAdapter);
		// The middle page, so the endless banner can be swiped both ways.
		adPager.setCurrentItem(Integer.MAX_VALUE / 2);
		categoryGrid = (GridView) view.findViewById(R.id.gridview);
		categoryAdapter = new CategoryAdapter(getActivity(), categories);
		categoryGrid.setAdapter(categoryAdapter);
		productGrid = (GridView) view.findViewById(R.id.product_grid);
		productAdapter = new ProductGridAdapter(getActivity(), products);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(this);
		adTopicsView = (LinearLayout) view.findViewById(R.id.ad_topics);
		view.findViewById(R.id.snapup).setOnClickListener(this);
		view.findViewById(R.id.shake).setOnClickListener(this);
		// Runs last, after every adapter exists, because the callback writes through them.
		loadData();
	}

	/**
	 * Each call made before a successful reply sends another request; after it, calls do nothing.
	 */
	public void loadData() {
		if (!loaded) {
			RequestManager.getInstance().request(homeUrl, new MallFindCallback(this));
		}
	}

	/**
	 * Adds one section per ad topic: its title in the topic's colours over a row of its ads.
	 */
	final void showAdTopics(List<AdTopicsModel> topics) {
		// One ImageDisplayer serves every image added in this call.
		ImageDisplayer imageLoader = new ImageDisplayer(getActivity(), R.drawable.default_image_ad);
		for (AdTopicsModel topic : topics) {
			// Inflated with adTopicsView as parent but not attached, so its layout parameters suit
			// the container before addView.
			TextView title = (TextView) LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_mall_find_topic_title, adTopicsView, false);
			title.setText(topic.getTitle().getTitle());
			// Color.parseColor throws IllegalArgumentException on a colour string it cannot read,
			// which stops the remaining sections.
			title.setBackgroundColor(Color.parseColor(topic.getTitle().getBgcolor()));
			title.setTextColor(Color.parseColor(topic.getTitle().getFont_color()));
			adTopicsView.addView(title);
			LinearLayout row = new LinearLayout(getActivity());
			for (AdModel ad : topic.getAd_list()) {
				ImageView image = new ImageView(getActivity());
				image.setAdjustViewBounds(true);
				// Width 0 with weight 1 splits the row equally: three ads each get a third of the
				// width.
				row.addView(image, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				imageLoader.displayImage(ad.getAd_img(), image);
				ViewHelper.bindAdClick(getActivity(), ad, image);
			}
			adTopicsView.addView(row);
		}
	}

	/**
	 * A grid inside the scrolling page does not scroll itself: it is made as tall as its rows.
	 */
	static void fitGridHeight(GridView grid, int columns) {
		ListAdapter adapter = grid.getAdapter();
		// Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, and 0 items give 0
		// rows.
		int rows = (adapter.getCount() + columns - 1) / columns;
		int rowHeight = 0;
		if (rows > 0) {
			// The first item stands for every row, so all rows are taken as equally tall; an empty
			// adapter leaves the height at 0.
			View item = adapter.getView(0, null, grid);
			item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			rowHeight = item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams lp = grid.getLayoutParams();
		// For example 3 rows of 120 px give a height of 360.
		lp.height = rows * rowHeight;
		grid.setLayoutParams(lp);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ProductActivity.class);
		// position indexes products directly, as the grid shows that same list with no header.
		intent.putExtra("url", products.get(position).getUrl());
		intent.putExtra("post_param", products.get(position).getPost_param());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Only the two entry views registered in onActivityCreated reach here; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.snapup:
			startActivity(new Intent(getActivity(), SnapupActivity.class));
			break;
		case R.id.shake:
			startActivity(new Intent(getActivity(), ShakeActivity.class));
			break;
		}
	}
}
