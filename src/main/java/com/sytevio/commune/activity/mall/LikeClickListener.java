/*
 * Toggles collection on like-button taps: a true tag calls cancelCollect and a false tag calls
 * collect. bindProduct and the collection callbacks set the tag.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;

class LikeClickListener implements View.OnClickListener {
	final ProductInfoFragment fragment;

	LikeClickListener(ProductInfoFragment productInfoFragment) {
		fragment=productInfoFragment;
	}

	@Override
	public void onClick(View v) {
		boolean isLike = (Boolean) fragment.likeButton.getTag();
		if (isLike) {
			// 取消收藏
			fragment.cancelCollect();
		} else {
			// 收藏
			fragment.collect();
		}
	}
}
