/*
 * Shows the product's main information. onActivityCreated finds the views, strikes through the
 * market price, wires the like button and shows loading. bindProduct, given the product JSON, then
 * fills the texts, rating, like state, labels, flash-sale panel, banner pager and recommended
 * list. It keeps the collection id and post_param in fields that collect and cancelCollect send,
 * and it also changes host-activity views: the comment-count tab, the add-to-cart bar and the
 * snap-up text.
 */
package com.sytevio.commune.activity.mall;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aiqu.lib.view.HorizontalListView;
import com.aiqu.lib.view.pulltozoomview.PullToZoomScrollViewEx;
import com.aiqu.lib.view.viewpageindicator.IconPageIndicator;
import com.aiqu.lib.view.viewpageindicator.PageIndicator;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.ProductHListAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ListViewUtils;
import com.sytevio.commune.net.NetworkUtils;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.TimeUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品基本信息
 */
public class ProductInfoFragment extends BaseFragment {

	private ViewPager pager;
	private PageIndicator indicator;
	PullToZoomScrollViewEx scrollView;
	ImageView likeButton;
	private HorizontalListView interestList;

	TextView productName;
	TextView productFeature;
	TextView price;
	TextView marketPrice;
	TextView brandName;
	TextView productId;
	TextView sales;
	TextView salesLabel;
	TextView shippingLabel;
	TextView snapUpText;
	private RatingBar ratingBar;

	private boolean flashSale;
	
	/**
	 * 0 means not collected; any other value is the collection id that cancelCollect sends.
	 */
	int collId = 0;
	// 收藏的接口
	private String collectUrl = "v3/product/collection.do";
	// 取消收藏
	private String cancelCollectUrl = "v3/productcollection/delcoll.do";
	/**
	 * Empty until bindProduct reads post_param; collect sends whatever value is held at call time.
	 */
	private String postParam = "";

	public void bindProduct(JSONObject response) {

		try {
			// Skips binding when the fragment is detached, because the activity lookups and
			// resources below need an activity.
			if (getActivity() != null) {
				productName.setText(response.getString("product_name"));
				productFeature.setText(response.getString("product_feature"));
				// Uses Java's default double formatting, so a price of 12 shows as "12.0".
				price.setText(String.valueOf(response.getDouble("price")));
				marketPrice.setText(getStringRes(getActivity(), R.string.mark_rmb) + String.valueOf(response.getDouble("market_price")) + " ");
				brandName.setText(response.getString("brand_name"));
				productId.setText(response.getString("product_id"));
				sales.setText(String.valueOf(response.getInt("sales")));

				ratingBar.setRating((float) response.getDouble("star"));

				// Read before the button state so that a later tap sends ids from this response. A
				// coll_id of 0 gives the unchecked image and tag false; any other value gives the
				// checked image and tag true, which LikeClickListener reads.
				collId = response.getInt("coll_id");
				postParam = response.getString("post_param");
				if (collId == 0) {
					likeButton.setImageResource(R.drawable.checkbox_like_normal);
					likeButton.setTag(Boolean.valueOf(false));
				} else {
					likeButton.setImageResource(R.drawable.checkbox_like_checked);
					likeButton.setTag(Boolean.valueOf(true));
				}
				
				// Written into the activity's third tab label; for example, 12 comments shows "(
				// 12 )".
				int num=response.getInt("comment_num");
				((TextView) getActivity().findViewById(R.id.tab3_tv2)).setText("( " + num + " )");
				
				
				// A label made only of spaces counts as empty and hides the view.
				String salesLabelStr=response.getString("sales_label");
				// 销售标签
				if(!"".equals(salesLabelStr.trim()))
					salesLabel.setText(salesLabelStr);
				else 
					salesLabel.setVisibility(View.GONE);
				
				// 包邮标签
				if(response.getBoolean("is_shipping"))
					shippingLabel.setText("包邮");
				else
					shippingLabel.setVisibility(View.GONE);

				
				// In a flash sale the add-to-cart bar is first hidden and the snap-up text shown.
				// The time state then decides: states 0 and 1 restore the bar, and any other value
				// shows a countdown to flash_end_time in the product_snapup string.
				flashSale = response.getBoolean("is_flashsale");
				
				if(flashSale){
					getActivity().findViewById(R.id.but_add_view).setVisibility(View.GONE);
					snapUpText.setVisibility(View.VISIBLE);

					long startTime=response.getLong("flash_start_time");
					long endTime=response.getLong("flash_end_time");
					
					int timeState=TimeUtils.getTimeState(startTime,endTime);
					long remaining=TimeUtils.getMillisFromNow(endTime);
					
					if(timeState==0){
						getActivity().findViewById(R.id.but_add_view).setVisibility(View.VISIBLE);
						snapUpText.setVisibility(View.GONE);
					}else if(timeState==1){
						getActivity().findViewById(R.id.but_add_view).setVisibility(View.VISIBLE);
						snapUpText.setVisibility(View.GONE);
					}else{
						// The countdown text is set once here; this method does not update it
						// again.
						String countDownStr=TimeUtils.formatFullDuration(remaining);
						String snapUpTextStr=String.format(getResources().getString(R.string.product_snapup), countDownStr);
						snapUpText.setText(snapUpTextStr);
					}
				}else{
					getActivity().findViewById(R.id.but_add_view).setVisibility(View.VISIBLE);
					snapUpText.setVisibility(View.GONE);
				}
				
				
				// Parsed before any of these views are touched, so a bad interest_products skips
				// both the banner and the list; the banner adapter reads galleries from the same
				// response.
				List<ProductModel> list = ProductModel.getList(response.getString("interest_products"));
				pager.setAdapter(new BannerPagerAdapter(ProductInfoFragment.this, response));
				indicator.setViewPager(pager);

				interestList.setAdapter(new ProductHListAdapter(getActivity(), list));
				ListViewUtils.fitHeightToContent(interestList);

				interestList.setOnItemClickListener(new InterestItemClickListener(ProductInfoFragment.this, list));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	


	/**
	 * Screen width in pixels, set in onActivityCreated; BannerImageListener derives the header
	 * height from it.
	 */
	int screenWidth = 0;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		screenWidth = NetworkUtils.getDisplayMetrics(getActivity()).widthPixels;
		scrollView = (PullToZoomScrollViewEx) getView().findViewById(R.id.scrollView);
		scrollView.setParallax(true);
		pager = (ViewPager) scrollView.findViewById(R.id.pager);
		indicator = (IconPageIndicator) scrollView.findViewById(R.id.indicator);
		likeButton = (ImageView) scrollView.findViewById(R.id.islike);
		interestList = (HorizontalListView) scrollView.findViewById(R.id.hlistview);
		productName = (TextView) scrollView.findViewById(R.id.product_name);
		productFeature = (TextView) scrollView.findViewById(R.id.product_feature);
		price = (TextView) scrollView.findViewById(R.id.price);
		marketPrice = (TextView) scrollView.findViewById(R.id.market_price);
		brandName = (TextView) scrollView.findViewById(R.id.brand_name);
		productId = (TextView) scrollView.findViewById(R.id.product_id);
		sales = (TextView) scrollView.findViewById(R.id.sales);
		ratingBar = (RatingBar) scrollView.findViewById(R.id.ratingBar);
		salesLabel = (TextView) scrollView.findViewById(R.id.label1);
		shippingLabel = (TextView) scrollView.findViewById(R.id.label2);
		
		// 添加删除线
		marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// The snap-up text lives in the activity layout rather than this fragment's view, so it is
		// looked up through getActivity.
		snapUpText = (TextView) getActivity().findViewById(R.id.snapup);
		
		likeButton.setOnClickListener(new LikeClickListener(this));

		showLoading();
	}

	/**
	 * Sends post_param to collectUrl; CollectCallback then checks the button and stores the
	 * returned coll_id.
	 */
	final void collect(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("post_param", postParam);
		RequestManager.getInstance().requestWithParams(collectUrl, params, new CollectCallback(this));
	}
	
	/**
	 * Sends the collId stored by the last bindProduct or CollectCallback; CancelCollectCallback resets the button.
	 */
	final void cancelCollect() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("coll_id", collId);
		RequestManager.getInstance().requestWithParams(cancelCollectUrl, params, new CancelCollectCallback(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_porduct_info, container, false);
	}
}
