/*
 * Handles the registration response. A failure shows the error text; a success parses the user
 * object, makes it the application's current user, saves its serialized form under the USER
 * preference, confirms with a toast and closes the screen.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.aiqu.lib.util.SharedPrefs;
import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.UserModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class RegistCallback extends ResultCallback {

    final RegistActivity activity;

    RegistCallback(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Does not call the superclass onFinish; it only dismisses the progress dialog.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // If json has no user key, getString throws before any state changes, so nothing is
            // stored and the screen stays open.
            UserModel userModel = UserModel.getModel(json.getString("user"));

            GlobalApplication.getInstance().setUser(userModel);
            SharedPrefs.putString(activity, "USER", UserModel.getString(userModel));
            Toast.makeText(activity, R.string.regist_success, Toast.LENGTH_SHORT).show();
            activity.scrollToFinish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
