/*
 * Handles the app-list response for AppsActivity. On success it parses the "apps" string into
 * models, appends them to the activity's list and redraws its adapter. When the request finishes,
 * it dismisses the activity's progress dialog.
 */
package com.sytevio.commune.activity.personal;

import com.sytevio.commune.model.AppModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AppListCallback extends ResultCallback {
	final AppsActivity activity;

	AppListCallback(AppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.progressDialog.dismiss();
		super.onFinish();
	}

	@Override
	public void onFailure(String message) {
		super.onFailure(message);
	}

	@Override
	public void onSuccess(JSONObject response) {
		try {
			// A missing "apps" key throws JSONException, which is only printed, so the list stays
			// as it was.
			List<AppModel> models = AppModel.getList(response
					.getString("apps"));
			activity.appList.addAll(models);
			activity.adapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
