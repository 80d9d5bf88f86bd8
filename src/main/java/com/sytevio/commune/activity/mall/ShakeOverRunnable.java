/*
 * Ends a shake attempt when none are left. It shows the shake_over toast, clears the shaking flag
 * so later shakes are handled, dismisses the loading dialog and cancels the vibration.
 */
package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.sytevio.commune.activity.R;

class ShakeOverRunnable implements Runnable {
	final ShakeCallback owner;

	ShakeOverRunnable(ShakeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(owner.activity, R.string.shake_over, Toast.LENGTH_SHORT)
				.show();
		owner.activity.shaking = false;
		owner.activity.loadingDialog.dismiss();
		owner.activity.vibrator.cancel();
	}
}
