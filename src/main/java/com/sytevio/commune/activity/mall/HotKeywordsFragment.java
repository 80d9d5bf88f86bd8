/*
 * Shows the server's hot search keywords in a grid: onCreateView inflates the layout, then
 * onActivityCreated starts the request, whose KeywordsCallback fills keywords and the grid.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.net.RequestManager;

public class HotKeywordsFragment extends BaseFragment {
	private String keywordsUrl = "v3/serch/keywords.do";
	GridView gridView;
	String[] keywords;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The grid only exists after onCreateView, so it is looked up here.
		gridView = (GridView) getView().findViewById(R.id.gridview);
		// Shown before the request is sent, so it covers the whole wait.
		showLoading();
		// The grid adapter is set in the callback's onFinish, after keywords come from the reply
		// or from the bundled array.
		RequestManager.getInstance().request(keywordsUrl,
				new KeywordsCallback(this));
		// The click listener is attached right after sending, but a tap can only land on items
		// once the callback has set an adapter.
		gridView.setOnItemClickListener(new HotKeywordClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_search_hot, container,
				false);
	}
}
