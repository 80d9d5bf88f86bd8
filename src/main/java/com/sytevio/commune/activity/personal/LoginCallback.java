/*
 * Processes the login response for LoginActivity. On success it makes the parsed "user" the
 * application's current user, saves its string form in shared preferences under "USER", shows a
 * success toast and closes the screen. A failure shows the message. None of its three overrides
 * calls the base class.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.UserModel;
import com.sytevio.commune.net.ResultCallback;
import com.aiqu.lib.util.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends ResultCallback {
	final LoginActivity activity;

	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onFailure(String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(JSONObject response) {

		try {
			// If "user" is missing, the JSONException is only printed: no user is set, nothing is
			// saved and the screen stays open.
			UserModel userModel = UserModel.getModel(response
					.getString("user"));
			GlobalApplication.getInstance().setUser(userModel);
			SharedPrefs.putString(activity, "USER",
					UserModel.getString(userModel));
			Toast.makeText(activity, R.string.login_success,
					Toast.LENGTH_SHORT).show();

			activity.scrollToFinish();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
