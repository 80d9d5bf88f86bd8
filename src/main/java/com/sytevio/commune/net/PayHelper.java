/*
 * Holds the activity and handler a payment run needs and starts each payment on its own thread.
 */
package com.sytevio.commune.net;

import android.app.Activity;
import android.os.Handler;

public class PayHelper {
	/**
	 * PayRunnable receives this helper and can read these package-private fields.
	 */
	Activity activity;
	Handler handler;

	public PayHelper(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	/**
	 * Every call starts a new thread running PayRunnable with orderInfo; threads are neither
	 * reused nor tracked.
	 */
	public void runInBackground(String orderInfo) {
		Runnable payRunnable = new PayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

}
