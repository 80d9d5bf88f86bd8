/*
 * Handles a next-page response for ProductListFragment. It reads "products" and "next_page_url",
 * appends any products to the adapter and ends the load-more state.
 */
package com.sytevio.commune.activity.category;

import android.widget.Toast;

import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProductLoadMoreCallback extends ResultCallback {
	final ProductListFragment fragment;
	
	ProductLoadMoreCallback(ProductListFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onFailure(String msg) {
		// The footer is stopped before the activity check, so the list leaves its loading state
		// even when the fragment is detached.
		fragment.listView.stopLoadMore();
		if (fragment.getActivity() == null) return;
		Toast.makeText(fragment.getActivity(), msg, 500).show();
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			List<ProductModel> products = ProductModel.getList(result
					.getString("products"));
			fragment.nextPageUrl = result.getString("next_page_url");
			// An empty page updates nextPageUrl and appends nothing.
			if (products != null && products.size() > 0) {
				fragment.adapter.addProducts(products);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.listView.stopLoadMore();
		} catch (JSONException e) {
			// A missing field is passed to onFailure, which also stops the footer.
			onFailure(e.getMessage());
		}
	}
}
