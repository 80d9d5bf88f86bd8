package com.sytevio.commune.activity.bar;

import com.sytevio.commune.net.ResultCallback;

/**
 * Overrides nothing, so every result is handled exactly as ResultCallback handles it.
 */
class BarListCallback extends ResultCallback {

	final BarListActivity activity;

	BarListCallback(BarListActivity activity) {
		this.activity = activity;
	}

}
