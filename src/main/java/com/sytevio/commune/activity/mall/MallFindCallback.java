/*
 * Network callback for MallFindFragment's home request: it appends each section of the reply to
 * the fragment's lists, refreshes their views and marks the fragment loaded.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;
import android.widget.Toast;

import com.sytevio.commune.model.AdModel;
import com.sytevio.commune.model.AdTopicsModel;
import com.sytevio.commune.model.CatTypeModel;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the mall home tab: top_ad (banner), array (categories), ad_topics and products.
 */
class MallFindCallback extends ResultCallback {
	final MallFindFragment fragment;

	MallFindCallback(MallFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.emptyView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(String msg) {
		// The fragment may already be detached when the reply arrives, and then there is no
		// context for a toast.
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onSuccess(JSONObject json) {
		if (fragment.getActivity() == null) {
			return;
		}
		try {
			fragment.ads.addAll(AdModel.getList(json.getString("top_ad")));
			fragment.adAdapter.notifyDataSetChanged();
			fragment.categories.addAll(CatTypeModel.getList(json.getString("array")));
			fragment.categoryAdapter.notifyDataSetChanged();
			// Resized after the adapter is notified, so the height counts the newly added
			// categories.
			MallFindFragment.fitGridHeight(fragment.categoryGrid, fragment.categoryGrid.getNumColumns());
			fragment.showAdTopics(AdTopicsModel.getList(json.getString("ad_topics")));
			fragment.products.addAll(ProductModel.getList(json.getString("products")));
			fragment.productAdapter.notifyDataSetChanged();
			MallFindFragment.fitGridHeight(fragment.productGrid, fragment.productGrid.getNumColumns());
			// Set only after every section parsed, so a JSON error leaves loaded false and
			// loadData will ask again, while sections appended before the error stay.
			fragment.loaded = true;
		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}
}
