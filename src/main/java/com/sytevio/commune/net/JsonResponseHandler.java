package com.sytevio.commune.net;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.aiqu.lib.util.Logger;

/**
 * Turns responses that hold a "head" object (code, msg) and a "content" object into ResultCallback
 * calls; every path here ends with onFinish after onSuccess or onFailure.
 */
class JsonResponseHandler extends JsonHttpResponseHandler {

	final RequestManager apiClient;

	ResultCallback callback;

	JsonResponseHandler(RequestManager apiClient, ResultCallback callback) {
		super();
		this.apiClient = apiClient;
		this.callback = callback;
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable t) {
		super.onFailure(statusCode, headers, responseString, t);
		callback.onFailure(responseString);
		callback.onFinish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		if (errorResponse == null) {
			// A failure without a JSON body is reported with the time-out string resource.
			callback.onFailure(GlobalApplication.getInstance().getString(R.string.http_time_out));
		} else {
			callback.onFailure(errorResponse.toString());
		}
		callback.onFinish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		try {
			JSONObject head = response.getJSONObject("head");
			JSONObject content = response.getJSONObject("content");
			String code = head.getString("code");
			Logger.log("content>>" + content.toString());
			// Only code "0000" hands content to onSuccess; any other code passes head.msg to
			// onFailure.
			if ("0000".equals(code)) {
				callback.onSuccess(content);
			} else {
				callback.onFailure(head.getString("msg"));
			}
		} catch (JSONException e) {
			callback.onFailure(e.getMessage());
		} finally {
			// In finally so onFinish also runs when "head", "content", "code" or "msg" is missing.
			callback.onFinish();
		}
	}
}
