/*
 * Opens the product list screen for an ad when its view is clicked. A log request with the ad's
 * post parameter is sent first. The list screen gets the ad name as its title, the ad link as its
 * url, and a map holding the same post parameter.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.model.AdModel;

import java.util.HashMap;

class AdListClickListener implements View.OnClickListener {
	private final Context context;
	private final AdModel ad;

	AdListClickListener(AdModel ad, Context context) {
		this.ad = ad;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		RequestManager.logRequest(ad.getPost_param());
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("post_param", ad.getPost_param());
		Intent intent = new Intent(context, ListProductActivity.class);
		intent.putExtra("title", ad.getAd_name());
		intent.putExtra("url", ad.getAd_link());
		intent.putExtra("map", map);
		context.startActivity(intent);
	}
}
