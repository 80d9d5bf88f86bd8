/*
 * Turns payment messages into toasts for OrderSubmitActivity.
 */
package com.sytevio.commune.activity.mall;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytevio.commune.pay.PayResult;

class PayResultHandler extends Handler {
	final OrderSubmitActivity activity;

	PayResultHandler(OrderSubmitActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: { // 支付结果
			// msg.obj must be the raw result string. Status "9000" shows a success toast and opens
			// the remind page, "8000" shows a pending-confirmation toast, and anything else, null
			// included, shows a failure toast.
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;

			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
				activity.openRemindPage();

			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
			}

			break;
		}
		case 2: // 检查结果
			// Shows msg.obj as text after the check-result label.
			Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
