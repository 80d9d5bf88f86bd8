/*
 * Turns the comments reply into a CommentAdapter on the fragment's list view, and hides the
 * fragment's loading view in onFinish.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.model.ProductCommentsModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CommentsLoadCallback extends ResultCallback {
	final ProductCommentFragment fragment;

	CommentsLoadCallback(ProductCommentFragment f) {
		fragment=f;
	}

	@Override
	public void onFinish() {
		fragment.hideLoading();
		super.onFinish();
	}
	@Override
	public void onSuccess(JSONObject response) {
		try {
			List<ProductCommentsModel> list = ProductCommentsModel.getList(response.getString("product_comments"));
			fragment.listView.setAdapter(new CommentAdapter(fragment, list));
		} catch (JSONException e) {
			// If product_comments is missing, no adapter is set and the list stays empty.
			e.printStackTrace();
		}
	}
}
