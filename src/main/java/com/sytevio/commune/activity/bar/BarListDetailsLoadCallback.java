package com.sytevio.commune.activity.bar;

import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.model.BarListReplyModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BarListDetailsLoadCallback extends ResultCallback {

	private final boolean isFirstTime;

	final BarListDetailsActivity activity;

	BarListDetailsLoadCallback(BarListDetailsActivity activity, boolean isFirstTime) {
		this.activity = activity;
		this.isFirstTime = isFirstTime;
	}

	@Override
	public void onFinish() {
		super.onFinish();
		// Only first loads dismiss loadingDialog. Later loads leave it untouched.
		if (isFirstTime) {
			activity.loadingDialog.cancel();
		}
	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			// Only a first load replaces barModel and rebuilds the header. Replies are appended
			// either way, so this class never clears existing replies.
			if (isFirstTime) {
				activity.barModel = BarListModel.getModel(json
						.getString("subject"));
				activity.fillHeader();
			}
			JSONObject repliesOb = json.getJSONObject("reply");
			List<BarListReplyModel> replies = BarListReplyModel
					.getList(repliesOb.getString("replies"));
			activity.replies.addAll(replies);
			activity.replyAdapter.notifyDataSetChanged();
			// Set after the replies are added. If any field is missing, the exception skips this
			// line and nextUrl keeps its previous value.
			activity.nextUrl = repliesOb.getString("next_page_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
