/*
 * Handles the first-page response for ProductListFragment: it replaces the adapter's products and
 * stores next_page_url for paging.
 */
package com.sytevio.commune.activity.category;

import android.view.View;
import android.widget.Toast;

import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProductRefreshCallback extends ResultCallback {
	final ProductListFragment fragment;
	
	ProductRefreshCallback(ProductListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
		fragment.listView.stopRefresh();
		fragment.emptyView.setVisibility(View.GONE);
		
		super.onFinish();
	}
	
	@Override
	public void onFailure(String message) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), message + "",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			List<ProductModel> products = ProductModel.getList(result
					.getString("products"));
			// If "next_page_url" is missing, the exception skips the list replacement and
			// nextPageUrl keeps its old value.
			fragment.nextPageUrl = result.getString("next_page_url");
			// An empty list still replaces the old one and clears the tab, whereas load-more
			// ignores empty pages.
			if (products != null) {
				fragment.adapter.replaceProducts(products);
				fragment.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
