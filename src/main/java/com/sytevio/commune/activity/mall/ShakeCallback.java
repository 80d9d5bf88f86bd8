/*
 * Reacts to a shake on ShakeActivity; the shaking flag drops repeat shakes until it is cleared.
 * With shakes left it requests shakeUrl through a ShakeResultCallback; otherwise ShakeOverRunnable
 * runs after two seconds.
 */
package com.sytevio.commune.activity.mall;

import android.os.Handler;

import com.aiqu.lib.sensor.OnShakeListener;
import com.sytevio.commune.net.RequestManager;

class ShakeCallback implements OnShakeListener {
	final ShakeActivity activity;

	ShakeCallback(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		if (!activity.shaking) {
			activity.shaking = true;
			activity.shakeAnim.stop();
			activity.vibrateDevice();
			activity.loadingDialog.show();
			if (activity.shakeCount > 0) {
				RequestManager.getInstance().request(this.activity.shakeUrl,
						new ShakeResultCallback(this));
			} else {
				// 没有剩余次数，两秒后提示并停止振动
				new Handler().postDelayed(new ShakeOverRunnable(this), 2000);
			}
		}
	}
}
