/*
 * Counts down one flash sale, ticking each second. On each tick it writes the remaining whole
 * seconds back into the adapter's SnapupModel and refreshes the list.
 */
package com.sytevio.commune.activity.mall;

import android.os.CountDownTimer;

import com.sytevio.commune.activity.adapter.SnapupAdapter;
import com.sytevio.commune.model.SnapupModel;

class SnapupCountdownTimer extends CountDownTimer {
	private SnapupAdapter adapter;
	final SnapupActivity activity;

	public SnapupCountdownTimer(SnapupActivity activity, SnapupAdapter adapter) {
		// The duration is time_left in seconds times 1000, so 90 gives a 90,000 ms countdown.
		super(adapter.getSnapup().getTime_left() * 1000L, 1000L);
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		SnapupModel snapup = adapter.getSnapup();
		snapup.setTime_left(millisUntilFinished / 1000);
		adapter.setSnapup(snapup);
		adapter.notifyDataSetChanged();
	}
}
