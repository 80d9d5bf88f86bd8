/*
 * Opens the product detail screen for an ad when its view is clicked. A log request with the ad's
 * post parameter is sent first, then the ad link and that same post parameter go to the screen as
 * extras.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.model.AdModel;

class AdProductClickListener implements View.OnClickListener {
	private final Context context;
	private final AdModel ad;

	AdProductClickListener(AdModel ad, Context context) {
		this.ad = ad;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		RequestManager.logRequest(ad.getPost_param());
		Intent intent = new Intent(context, ProductActivity.class);
		intent.putExtra("url", ad.getAd_link());
		intent.putExtra("post_param", ad.getPost_param());
		context.startActivity(intent);
	}
}
