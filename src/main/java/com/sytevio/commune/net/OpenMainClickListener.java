/*
 * Returns to the main screen on click. CLEAR_TOP together with SINGLE_TOP reuses an existing main
 * activity and closes the screens above it, instead of starting a new copy.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.MainActivity;

class OpenMainClickListener implements View.OnClickListener {
	private final Context context;

	OpenMainClickListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
}
