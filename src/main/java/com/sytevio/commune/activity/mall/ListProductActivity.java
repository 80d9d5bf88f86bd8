/*
 * Shows a multi-column waterfall list of products. The title, request url, extra parameters and
 * isShowEmpty flag come from the starting intent. loadProducts sends the intent's parameters to a
 * url and hands the response to ListProductCallback. The first page uses the intent url with a
 * loading dialog, and later pages use nextUrl without one. An empty nextUrl marks the end of the
 * list.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aiqu.lib.view.pla.MultiColumnListView;
import com.aiqu.lib.view.pla.OnLoaderMoreListener;
import com.aiqu.lib.view.pla.internal.PLA_AbsListView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.ProductWaterfallAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品列表
 * 
 */
public class ListProductActivity extends SwipeBackActivity implements
		View.OnClickListener, OnLoaderMoreListener {

	private TextView titleText;
	LoadingDialog loadingDialog;
	MultiColumnListView listView;
	ProductWaterfallAdapter adapter;
	private ArrayList<ProductModel> products;
	private String url;
	private HashMap<String, String> params;
	private String title;
	/**
	 * An empty string means there is no further page, and onLoadMore checks this before
	 * requesting.
	 */
	String nextUrl = "";
	boolean showEmpty = false;

	private void loadProducts(String url, boolean showDialog) {
		// A fresh map is filled on each call, so a null map from the intent simply sends no
		// parameters.
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (this.params != null) {
			params.putAll(this.params);
		}
		// Only the first load shows the dialog. The same flag is handed to the callback.
		if (showDialog) {
			loadingDialog.show();
		}
		RequestManager.getInstance().requestWithParams(url, params,
				new ListProductCallback(this, showDialog));
	}

	private void initViews() {
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		showEmpty = getIntent().getBooleanExtra("isShowEmpty", false);
		params = (HashMap<String, String>) (getIntent()
				.getSerializableExtra("map"));
		findViewById(R.id.but_back).setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText(title);
		loadingDialog = new LoadingDialog(this);
		products = new ArrayList<ProductModel>();
		listView = (MultiColumnListView) findViewById(R.id.listView);
		RelativeLayout rl = new RelativeLayout(this);
		// Adds a full-width header of zero height, where -1 is MATCH_PARENT, so the header takes
		// no visible space.
		rl.setLayoutParams(new PLA_AbsListView.LayoutParams(-1, 0));
		listView.addHeaderView(rl);
		adapter = new ProductWaterfallAdapter(this, products);
		listView.setAdapter(adapter);
		listView.setOnLoaderMoreListener(this);
		loadProducts(url, true);
	}

	@Override
	public void onLoadMore() {
		// At the end a toast is shown, and onLoadMoreComplete is called so the list leaves its
		// load-more state without a request.
		if ("".equals(nextUrl)) {
			Toast.makeText(this, R.string.loading_end, Toast.LENGTH_SHORT)
					.show();
			listView.onLoadMoreComplete();
		} else
			loadProducts(nextUrl, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		initViews();

	}

}
