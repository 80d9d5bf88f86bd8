package com.sytevio.commune.net;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the blocking PayTask call away from the UI thread. It posts the raw result string to the
 * loader's handler as message 1.
 */
class PayRunnable implements Runnable {
	private final String orderInfo;
	final BackgroundLoader loader;

	PayRunnable(BackgroundLoader loader, String str) {
		this.loader = loader;
		this.orderInfo = str;
	}

	@Override
	public void run() {
		String pay = new PayTask(this.loader.activity).pay(this.orderInfo);
		Message message = new Message();
		message.what = 1;
		message.obj = pay;
		this.loader.handler.sendMessage(message);
	}
}
