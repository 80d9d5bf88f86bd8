/*
 * Reports the result of the password change. A failure toasts the error text, and a success toasts
 * a fixed message and closes the screen; each does this before passing the result on to
 * ResultCallback's own handling.
 */
package com.sytevio.commune.activity.personal;

import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

class UpdatePasswordCallback extends ResultCallback {

    final UpdatePasswordActivity activity;

    UpdatePasswordCallback(UpdatePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();

        super.onFailure(error);
    }

    @Override
    public void onSuccess(JSONObject json) {
        Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
        activity.scrollToFinish();

        super.onSuccess(json);
    }

}
