/*
 * Shows a product's comments. After the activity is created, it reads url from the arguments and,
 * if the url is not blank, shows the loading view and requests it. CommentsLoadCallback then fills
 * the list and hides the loading view.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;

/**
 * 商品评论
 */
public class ProductCommentFragment extends BaseFragment {
	
	private String url;
	ListView listView;
	LayoutInflater inflater;
	
	private void loadComments() {
		url = getArguments().getString("url");
		if (!StringUtils.isBlank(url)) {
			listView = (ListView) getView().findViewById(R.id.listview);
			showLoading();
			RequestManager.getInstance().request(url, new CommentsLoadCallback(this));
		}
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_porduct_comment, container, false);
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Set before loadComments so that the adapter built in the callback can inflate rows with
		// it.
		inflater = LayoutInflater.from(getActivity());
		
		loadComments();
	}

}
