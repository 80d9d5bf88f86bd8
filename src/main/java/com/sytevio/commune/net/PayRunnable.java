package com.sytevio.commune.net;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the blocking PayTask call away from the UI thread. It posts the raw result string to the
 * pay helper's handler as message 1.
 */
class PayRunnable implements Runnable {
	private final String orderInfo;
	final PayHelper payHelper;

	PayRunnable(PayHelper payHelper, String orderInfo) {
		this.payHelper = payHelper;
		this.orderInfo = orderInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(this.payHelper.activity).pay(this.orderInfo);
		Message message = new Message();
		message.what = 1;
		message.obj = result;
		this.payHelper.handler.sendMessage(message);
	}
}
