/*
 * Parses the ad request's response for BarFragment. It reads the top_ad string into AdModel items,
 * appends them to the fragment's shared list and refreshes the fragment's pager adapter so the new
 * ads appear.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.model.AdModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AdListCallback extends ResultCallback {

	final BarFragment fragment;

	AdListCallback(BarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject obj) {
		try {
			// Any JSONException here skips both the append and the refresh; the base onSuccess
			// still runs afterwards.
			List<AdModel> ads = AdModel.getList(obj.getString("top_ad"));
			fragment.adModels.addAll(ads);
			fragment.adPagerAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(obj);
	}

}
