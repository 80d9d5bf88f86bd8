package com.sytevio.commune.net;

import org.json.JSONObject;

/**
 * No-op base; subclasses override only what they need. onFinish follows either onSuccess or onFailure.
 */
public class ResultCallback {

	/**
	 * 请求成功时回调
	 */
	public void onSuccess(JSONObject result) {
	}

	/**
	 * 请求结束时回调（无论成功或失败）
	 */
	public void onFinish() {

	}

	/**
	 * 请求失败时回调
	 * 
	 * @param msg
	 *            错误消息
	 */
	public void onFailure(String msg) {

	}

}
