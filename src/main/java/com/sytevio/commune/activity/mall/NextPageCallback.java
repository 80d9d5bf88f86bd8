/*
 * Handles one next-page response for MallProductListFragment: it appends the products and advances
 * the fragment's nextPageUrl.
 */
package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class NextPageCallback extends ResultCallback {
	final MallProductListFragment fragment;

	NextPageCallback(MallProductListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
		// Ends the list's load-more state so a later scroll can request the next page.
		fragment.listView.onLoadMoreComplete();
		super.onFinish();
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			List<ProductModel> data = ProductModel.getList(json
					.getString("products"));
			fragment.nextPageUrl = json.getString("next_page_url");
			
			if (data != null && data.size() > 0) {
				// Appends rather than replaces, unlike showProducts; an empty page leaves the list
				// as it is but still updates nextPageUrl.
				fragment.adapter.addProducts(data);
				fragment.adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}

	@Override
	public void onFailure(String message) {
		if (fragment.getActivity() == null) return;
		Toast.makeText(fragment.getActivity(), message, 500)
				.show();
	}
}
