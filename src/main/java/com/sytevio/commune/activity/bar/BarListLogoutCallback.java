/*
 * A logout callback for BarListActivity; it keeps the activity, which nothing in this class reads.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.net.ResultCallback;

/**
 * Overrides nothing, so every result is handled exactly as ResultCallback handles it.
 */
class BarListLogoutCallback extends ResultCallback {

	final BarListActivity activity;

	BarListLogoutCallback(BarListActivity activity) {
		this.activity = activity;
	}

}
