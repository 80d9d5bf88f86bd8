/*
 * Turns messages posted to the handler that OrderListFragment gives its PayHelper into toasts on
 * the fragment's activity.
 */
package com.sytevio.commune.activity.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sytevio.commune.pay.PayResult;

class PayResultHandler extends Handler {

	final OrderListFragment fragment;

	PayResultHandler(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Message 1 carries a raw result string that PayResult parses. Its resultStatus selects
		// success, pending confirmation or failure. Any other status, including null, falls
		// through to failure.
		case 1: {
			PayResult payResult = new PayResult(
					(String) msg.obj);
			String resultStatus = payResult.resultStatus;

			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				Toast.makeText(fragment.getActivity(), "支付成功",
										Toast.LENGTH_SHORT).show();
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(fragment.getActivity(), "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(fragment.getActivity(), "支付失败",
										Toast.LENGTH_SHORT).show();
			}
			break;
		}
		// Message 2 shows msg.obj after a fixed label. Any other message code is ignored.
		case 2: {
			Toast.makeText(
					fragment.getActivity(),
					"检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
		default:
			break;
		}
	}
}
