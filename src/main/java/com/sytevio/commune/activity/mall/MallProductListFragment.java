/*
 * Shows one waterfall list of products for the field_id passed in its arguments. loadData fetches
 * the first page once through ProductListCallback or, with no network, rebuilds it from cached
 * JSON; showProducts replaces the adapter contents and records next_page_url. Scrolling to the end
 * calls onLoadMore, which fetches next_page_url through NextPageCallback until that URL is empty.
 * onActivityCreated must run first, since it sets the list, adapter, cache store and fieldId that
 * loadData and the callbacks use.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aiqu.lib.view.pla.OnLoaderMoreListener;
import com.aiqu.lib.view.pla.QuickReturnMultiColumnListView;
import com.aiqu.lib.view.pla.QuickReturnViewType;
import com.aiqu.lib.view.pla.internal.PLA_AbsListView;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.ProductWaterfallAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.NetworkUtils;
import com.sytevio.commune.net.PreferenceHelper;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MallProductListFragment extends BaseFragment implements
		OnLoaderMoreListener {
	/**
	 * Set only after a first page has parsed, from the network or the cache; it stops loadData
	 * from running twice.
	 */
	boolean loaded;
	PreferenceHelper cacheManager;
	QuickReturnMultiColumnListView listView = null;
	View emptyView;

	ProductWaterfallAdapter adapter = null;
	private List<ProductModel> products;
	/**
	 * An empty string means there is no further page; every parsed response replaces it.
	 */
	String nextPageUrl = "";
	String fieldId;
	private String productListUrl = "v3/field/mallproductlist.do";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list_to_refresh, container,
				false);
	}

	final void showProducts(JSONObject json) throws JSONException {
		List<ProductModel> products = ProductModel.getList(json
				.getString("products"));
		// A parse error in either key throws before loaded is set, so a bad response leaves the
		// tab loadable again.
		nextPageUrl = json.getString("next_page_url");

		if (products != null) {
			adapter.replaceProducts(products);
			adapter.notifyDataSetChanged();
		}

		loaded = true;

	}

	@Override
	public void onLoadMore() {

		// onLoadMoreComplete must be called here because no callback will end the load-more state
		// on this path.
		if ("".equals(nextPageUrl)) {
			Toast.makeText(getActivity(), R.string.loading_end,
					Toast.LENGTH_SHORT).show();
			listView.onLoadMoreComplete();

		} else {
			RequestManager rm = RequestManager.getInstance();
			rm.request(nextPageUrl, new NextPageCallback(this));
		}
	}

	public QuickReturnMultiColumnListView getListView() {
		return listView;
	}

	public void loadData() {
		if (loaded)
			return;

		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("field_id", fieldId);

			RequestManager rm = RequestManager.getInstance();
			rm.requestWithParams(productListUrl,
					params, new ProductListCallback(this));

		} else { // 没有网络，读取缓存数据
			try {
				// The key is the prefix plus fieldId, so field_id "1023" reads
				// cache_mall_listtab1023, the entry ProductListCallback writes.
				String cache = cacheManager.getString("cache_mall_listtab"
						+ fieldId);

				if (!"".equals(cache)) {
					showProducts(new JSONObject(cache));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every offline path, including a missing cache or a parse error, so the
				// empty view is hidden whether or not cached data was shown.
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 布局中加载动画
		emptyView = getView().findViewById(R.id.empty);

		listView = (QuickReturnMultiColumnListView) getView().findViewById(R.id.listView);
		cacheManager = ((MainActivity) getActivity()).getCacheStore();

		products = new ArrayList<ProductModel>();
		adapter = new ProductWaterfallAdapter(getActivity(), products);
		
        RelativeLayout rl = new RelativeLayout(getActivity());
        // A header row the height of title_height_all, so the first products start below the
        // quick-return title bar set a few lines down.
        rl.setLayoutParams(new PLA_AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDimenPixelSize(getActivity(), R.dimen.title_height_all)));
        listView.addPlaceholderHeader(rl);
        
		listView.setOnLoaderMoreListener(this);
		listView.setAdapter(adapter);

		View moveView = getActivity().findViewById(R.id.title_tab);
		listView.setQuickReturnView(moveView);
		listView.setReturnViewType(QuickReturnViewType.TOP);

		// loadData and both callbacks build request params and cache keys from fieldId.
		fieldId = getArguments().getString("field_id");

		// 加载中动画
		loadingImage = (ImageView) getView().findViewById(R.id.loading_img);
		loadingAnimation = AnimationUtils.loadAnimation(getActivity(),
				R.anim.tip);
		LinearInterpolator lir = new LinearInterpolator();
		loadingAnimation.setInterpolator(lir);
		loadingImage.startAnimation(loadingAnimation);
	}

	private ImageView loadingImage;
	private Animation loadingAnimation;
}
