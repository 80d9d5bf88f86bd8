/*
 * Leaves the bar list for the main screen when the device is shaken.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;

import com.aiqu.lib.sensor.OnShakeListener;
import com.sytevio.commune.activity.MainActivity;

class BarListExitCallback implements OnShakeListener {

	final BarListActivity activity;

	BarListExitCallback(BarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		// isPendingExit makes later shakes do nothing after the first, even if events arrive
		// before finish takes effect.
		if (!activity.isPendingExit) {
			activity.isPendingExit = true;
			activity.vibrate();
			activity.shakeDetector.stop();
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("isMain", true);
			activity.startActivity(intent);
			activity.finish();
		}
	}

}
