/*
 * Handles a successful cancel-collection reply. It logs the reply and switches the like button
 * back to its unchecked image. It sets the tag to false, so the next tap sends a collect request,
 * and then shows a toast.
 */
package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.aiqu.lib.util.Logger;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

	class CancelCollectCallback extends ResultCallback {
		final ProductInfoFragment fragment;

		CancelCollectCallback(ProductInfoFragment productInfoFragment) {
			fragment=productInfoFragment;
		}
		@Override
		public void onSuccess(JSONObject response) {
			Logger.log(response.toString());
			// 取消收藏成功
			fragment.likeButton.setImageResource(R.drawable.checkbox_like_normal);
			fragment.likeButton.setTag(Boolean.valueOf(false));
			Toast.makeText(fragment.getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
			super.onSuccess(response);
		}
	}
