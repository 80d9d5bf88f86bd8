/*
 * Shows one tab's products in a waterfall list and pages through them. loadProducts requests the
 * first page with the current parent type, product type, sort type and post_param, and
 * ProductRefreshCallback replaces the list. onLoadMore follows nextPageUrl, which each response
 * updates, and ProductLoadMoreCallback appends to the list. The owning activity's listeners set
 * the sort and product type before they call loadProducts. Only the tab at index 0 loads when
 * created; the others wait until their tab is selected.
 */
package com.sytevio.commune.activity.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.aiqu.lib.view.xlistview.XListViewListener;
import com.aiqu.lib.view.xlistview.XListViewPla;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.ProductWaterfallAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductListFragment extends BaseFragment implements XListViewListener {
	View emptyView;
	XListViewPla listView = null;
	ProductWaterfallAdapter adapter = null;
	private int index;
	private int parentType;

	/**
	 * Empty means there is no further page, so onLoadMore shows loading_end and stops instead of
	 * sending a request. It starts empty, so a load-more before the first response ends at once.
	 */
	String nextPageUrl = "";
	private int productType = 0;
	/**
	 * Sort code sent as sort_type; "0_0" is the default that tab 0 uses.
	 */
	private String sortType = "0_0";
	private String productUrl = "v3/field/catproductlist.do?field_id=1001";
	public String postParam;
	
	private ImageView loadingImage; 
	private Animation loadAnimation;
	
	private List<ProductModel> products;

	/**
	 * postParam arrives through the constructor and again as the "post_param" argument, which a
	 * fragment the system recreates with the empty constructor reads back in onActivityCreated.
	 */
	public ProductListFragment(String postParam) {
		this.postParam = postParam;
	}

	public ProductListFragment() {
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	/**
	 * Pull refresh is switched off in onActivityCreated, so reloading goes through loadProducts
	 * instead.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		if ("".equals(nextPageUrl)) {
			Toast.makeText(getActivity(), R.string.loading_end,
					Toast.LENGTH_SHORT).show();
			listView.stopLoadMore();
		} else {
			// Unlike loadProducts, this leaves out post_param and uses the page URL that the
			// server supplied.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("parent_type", parentType);
			params.put("product_type", productType);
			params.put("sort_type", sortType);
			RequestManager.getInstance().requestWithParams(nextPageUrl, params,
					new ProductLoadMoreCallback(this));
		}
	}

	public void loadProducts() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("parent_type", parentType);
		params.put("product_type", productType);
		params.put("sort_type", sortType);
		params.put("post_param", postParam);
		RequestManager.getInstance().requestWithParams(productUrl, params,
				new ProductRefreshCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pull_to_refresh, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		emptyView = getView().findViewById(R.id.empty);
		listView = (XListViewPla) getView().findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);

		// The adapter is given this list, and the callbacks change its contents through
		// replaceProducts and addProducts.
		products = new ArrayList<ProductModel>();
		adapter = new ProductWaterfallAdapter(getActivity(), products);
		listView.setAdapter(adapter);
		// The arguments must be set, as CategoryItemActivity does; otherwise the reads below throw
		// NullPointerException.
		Bundle bundle = this.getArguments();
		index = bundle.getInt("index");
		parentType = bundle.getInt("parent_type");
		postParam = bundle.getString("post_param");
		// A fragment the system recreated takes the place of the one the activity made anew.
		((CategoryItemActivity) getActivity()).fragments.set(index, this);
		
		loadingImage = (ImageView)getView().findViewById(R.id.loading_img);
		loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		loadAnimation.setInterpolator(linearInterpolator);
		loadingImage.startAnimation(loadAnimation);
		
		// Other tabs get their product type and sort from the page listener, which calls
		// loadProducts when the tab is selected.
		if (index == 0) {
			setProductType(0);
			setSortType("0_0");
			loadProducts();
		} 
	}
}
