/*
 * Finishes the add-to-cart flow once the fly-to-cart animation ends. It hides the animated icon,
 * then posts the chosen attributes and quantity to the activity's cart endpoint with buynow false,
 * using the activity's post parameter. AddToCartCallback receives this listener to handle the
 * reply.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;
import android.view.animation.Animation;

import com.sytevio.commune.model.ProductExpandModel;
import com.sytevio.commune.net.RequestManager;

import java.util.HashMap;

class ProductAnimationListener implements Animation.AnimationListener {
	private final ProductExpandModel model;
	final ProductActivity activity;

	ProductAnimationListener(ProductActivity activity, ProductExpandModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onAnimationStart(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.cartAnimIcon.setVisibility(View.GONE);
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("product_attr", model.getString());
		params.put("product_num", model.getNumber());
		params.put("buynow", false);
		RequestManager.getInstance().requestWithPostParam(activity.addCartUrl,activity.postParam,params,new AddToCartCallback(this));
	}
}
