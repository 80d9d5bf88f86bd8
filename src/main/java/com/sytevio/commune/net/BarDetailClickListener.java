/*
 * Closes the community dialog, then opens the bar detail screen with the bar's post parameter and
 * the model itself as extras. Passing the model through putExtra requires BarListModel to be
 * Serializable or Parcelable.
 */
package com.sytevio.commune.net;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.model.BarListModel;

class BarDetailClickListener implements View.OnClickListener {
	private final BarListModel bar;
	private final Dialog dialog;
	private final Context context;

	BarDetailClickListener(Dialog dialog, Context context, BarListModel bar) {
		this.dialog = dialog;
		this.context = context;
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(context, BarListDetailsActivity.class);
		intent.putExtra("post_param", bar.getPost_param());
		intent.putExtra("model", bar);
		context.startActivity(intent);
	}
}
