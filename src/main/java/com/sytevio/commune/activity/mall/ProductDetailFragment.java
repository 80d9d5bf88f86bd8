/*
 * Shows a product's long description: a ListView of image and text entries with a footer that
 * holds features, usage and notice sections. loadDetail builds the empty list, the adapter and the
 * footer, looks up the footer views, then requests the url from the arguments. DetailLoadCallback
 * later fills the shared list and the footer texts and hides the loading view.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.ProductDetailModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;

import java.util.ArrayList;

/**
 * 商品详情
 * 
 */
public class ProductDetailFragment extends BaseFragment {

	private ListView listView;
	private String url;
	LayoutInflater inflater;
	
	ArrayList<ProductDetailModel> details;
	DetailAdapter adapter;
	
	private View footer;
	View featuresLayout;
	View useLayout;
	View noticeLayout;
	TextView featuresText;
	TextView useText;
	TextView noticeText;

	private void loadDetail() {
		url = getArguments().getString("url");
		// A blank url leaves details, the adapter and the footer views null, and no request is
		// sent.
		if (!StringUtils.isBlank(url)) {
			details = new ArrayList<ProductDetailModel>();
			listView = (ListView) getView().findViewById(R.id.listview);
			
			footer = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mall_porduct_detail_footer, null);
			// The footer is added before setAdapter, which older ListView versions require for
			// footer views.
			listView.addFooterView(footer);
			adapter = new DetailAdapter(ProductDetailFragment.this, details);
			listView.setAdapter(adapter);
			
			featuresLayout=footer.findViewById(R.id.view1);
			useLayout=footer.findViewById(R.id.view2);
			noticeLayout=footer.findViewById(R.id.view3);
			featuresText=(TextView) footer.findViewById(R.id.tv1);
			useText=(TextView) footer.findViewById(R.id.tv2);
			noticeText=(TextView) footer.findViewById(R.id.tv3);
			
			showLoading();
			RequestManager.getInstance().request(url, new DetailLoadCallback(this));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set before loadDetail so that DetailAdapter rows can inflate with it.
		inflater = LayoutInflater.from(getActivity());

		loadDetail();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_porduct_detail, container, false);
	}

}
