/*
 * Shows the saved search keywords in a grid, reloading them from preferences on each resume and
 * opening a product search on tap.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.net.PreferenceHelper;

import java.util.List;

/**
 * 商城搜索
 * 
 */
public class SearchHistoryFragment extends BaseFragment {
	
	private GridView gridView;
	/**
	 * The click listener indexes this by grid position, so it must be the list the adapter shows.
	 */
	List<String> history;
	/**
	 * Opened in onActivityCreated, which runs before onResume, where it is first read.
	 */
	private PreferenceHelper searchHistory;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		 // File and key names must match wherever search history is saved.
		 searchHistory = new PreferenceHelper(getActivity(), "SearchHis");
		 
		 gridView=(GridView) getView().findViewById(R.id.gridview);
		 
		 // The listener is set once while the adapter is replaced on each resume; the listener
		 // reads history through the fragment, so it always sees the current list.
		 gridView.setOnItemClickListener(new HistoryKeywordClickListener(this));
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mall_search_hot, container, false);
	}
	
	@Override
	public void onResume() {
		// Reloaded on every resume so searches saved elsewhere show on return.
		history = searchHistory.getStringList("SearchHis_key");
		gridView.setAdapter(new HistoryKeywordAdapter(SearchHistoryFragment.this, history));
		super.onResume();
	}

}
