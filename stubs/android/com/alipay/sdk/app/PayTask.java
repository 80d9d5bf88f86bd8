// Stand-in for the payment SDK's pay call (com.alipay, not available here; it contacts nothing):
// answers "not paid" (resultStatus 6001, cancelled by the user) unless a test set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String UNPAID = "6001";
	private static volatile String resultStatus = UNPAID;

	public PayTask(Activity activity) {
	}

	/** For tests only: the resultStatus later payments answer with ("9000" = paid); null restores unpaid. */
	public static void setResultStatus(String status) {
		resultStatus = status == null ? UNPAID : status;
	}

	/** Returns the raw result: resultStatus={..};memo={..};result={..}, the order echoed when paid. */
	public String pay(String orderInfo) {
		String status = resultStatus;
		boolean paid = "9000".equals(status);
		return "resultStatus={" + status + "};memo={" + (paid ? "支付成功" : UNPAID.equals(status) ? "用户中途取消" : "支付未完成")
				+ "};result={" + (paid ? orderInfo + "&success=\"true\"" : "") + "}";
	}
}
