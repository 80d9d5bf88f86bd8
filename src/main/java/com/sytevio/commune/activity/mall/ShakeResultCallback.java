/*
 * Handles the server's reply to a shake for ShakeActivity. onSuccess stores the remaining count in
 * the activity and the application and updates the count label. On a win it shows a product or bar
 * dialog chosen by object_type. On a loss it shows a toast, dismisses the dialog and restarts the
 * animation while shakes remain. onFinish clears the shaking flag.
 */
package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.DialogHelper;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShakeResultCallback extends ResultCallback {
	final ShakeCallback owner;

	ShakeResultCallback(ShakeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		// Clears the flag so the next shake is accepted, and closes the loading dialog on a win too.
		owner.activity.shaking = false;
		owner.activity.loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String msg) {
		owner.activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			boolean winnig = json.getBoolean("is_win");
			// The server's remaining count replaces the local one and is also passed to
			// setShakeCount.
			owner.activity.shakeCount = json.getInt("remain_cnt");
			GlobalApplication.getInstance()
					.setShakeCount(owner.activity.shakeCount);
			String countValue = String.format(owner.activity.countFormat,
					owner.activity.shakeCount);
			owner.activity.countText.setText(countValue);
			// Object types other than 1 and 3 fall through with no dialog shown.
			if (winnig) {
				int objectType = json.getInt("object_type");
				if (objectType == 1) {
					// 商品
					ProductModel model = ProductModel.getModel(json
							.getString("shake_Object"));
					DialogHelper.showProductDialog(owner.activity, model,
							owner.activity);
				} else if (objectType == 3) {
					// 吧
					BarListModel model = BarListModel.getModel(json
							.getString("shake_Object"));
					DialogHelper.showBarDialog(owner.activity, model,
							owner.activity);
				}
			} else {
				Toast.makeText(owner.activity, R.string.shake_fail,
						Toast.LENGTH_SHORT).show();
				owner.activity.loadingDialog.dismiss();
				// The animation restarts only while shakes remain, so it stays stopped once the
				// count reaches zero.
				if (owner.activity.shakeCount != 0
						&& owner.activity.shakeAnim != null)
					owner.activity.shakeAnim.start();
				// This return skips super.onSuccess, which then runs only on a win or after a JSON
				// error.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(json);
	}
}
