/*
 * Opens the in-app web view for an ad when its view is clicked. A log request with the ad's post
 * parameter is sent first, then the ad link becomes the url extra and the ad name the title extra.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.mall.WebViewActivity;
import com.sytevio.commune.model.AdModel;

class AdWebClickListener implements View.OnClickListener {
	private final Context context;
	private final AdModel ad;

	AdWebClickListener(AdModel ad, Context context) {
		this.ad = ad;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		RequestManager.logRequest(ad.getPost_param());
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", ad.getAd_link());
		intent.putExtra("title", ad.getAd_name());
		context.startActivity(intent);
	}
}
