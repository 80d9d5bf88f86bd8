/*
 * Handles the topic feed request for TopicsFragment. A reply is parsed into the list and its JSON
 * text saved under cache_mall_topic. On failure the message is shown and, if nothing is loaded
 * yet, the cached JSON is parsed instead. onFinish hides the empty view.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;
import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class TopicsCallback extends ResultCallback {
	final TopicsFragment fragment;

	TopicsCallback(TopicsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		fragment.emptyView.setVisibility(View.GONE);
		super.onFinish();
	}

	@Override
	public void onFailure(String msg) {
		if (fragment.getActivity() != null) {
			Toast.makeText(fragment.getActivity(), msg, 500).show();
			try {
				if (!fragment.loaded) {
					String last = this.fragment.cache
							.getString("cache_mall_topic");
					if (!"".equals(last)) {
						fragment.parseTopics(new JSONObject(last));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			fragment.parseTopics(json);
			// The reply is cached only after parseTopics succeeds, because a parse error jumps
			// past the save.
			fragment.cache.putString("cache_mall_topic", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
