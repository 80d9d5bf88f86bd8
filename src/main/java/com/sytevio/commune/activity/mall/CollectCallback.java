package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.aiqu.lib.util.Logger;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

/**
 * On success, shows the product as collected and toasts.
 */
class CollectCallback extends ResultCallback {
	final ProductInfoFragment fragment;

	CollectCallback(ProductInfoFragment productInfoFragment) {
		fragment=productInfoFragment;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Logger.log(response.toString());
		// 收藏成功
		fragment.likeButton.setImageResource(R.drawable.checkbox_like_checked);
		// With the tag true, the next tap on the button calls cancelCollect, which sends this id.
		fragment.likeButton.setTag(Boolean.valueOf(true));
		fragment.collId = response.optInt("coll_id");
		Toast.makeText(fragment.getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
		super.onSuccess(response);
	}
}
