/*
 * Sends the app's API calls as form POSTs through one shared async HTTP client. Each request
 * starts from the application's base parameters, adds the caller's values, and posts to the API
 * base url plus a relative path. A JsonResponseHandler takes the reply and drives the caller's
 * ResultCallback. The single instance is created by the holder class when getInstance is first
 * called.
 */
package com.sytevio.commune.net;

import android.text.TextUtils;

import com.aiqu.lib.util.Logger;
import com.sytevio.commune.activity.GlobalApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestManager {
	/**
	 * The relative path for log posts, appended to the API base url like any other path.
	 */
	private static String logPath = "v3/log/log.do";
	private AsyncHttpClient client;

	/**
	 * Package-private, so code outside this package reaches the instance through getInstance.
	 */
	RequestManager() {
		client = new AsyncHttpClient();
	}

	public static RequestManager getInstance() {
		return RequestManagerHolder.instance;
	}

	/**
	 * A fire-and-forget log call: the post parameter goes to the log path, and the result goes to
	 * a LogCallback.
	 */
	public static void logRequest(String postParam) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("post_param", postParam);
		getInstance().requestWithParams(logPath, params, new LogCallback());
	}

	public void request(String path, ResultCallback callback) {
		requestWithParams(path, null, callback);
	}

	/**
	 * A null or empty postParam is left out. The entries in params are added after it.
	 */
	public void requestWithPostParam(String path, String postParam, HashMap<String, Object> params, ResultCallback callback) {
		RequestParams clientParams = createParams();
		if (!TextUtils.isEmpty(postParam)) {
			clientParams.put("post_param", postParam);
		}
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				clientParams.put(entry.getKey(), entry.getValue());
			}
		}
		Logger.log("url>> " + GlobalApplication.getInstance().getApiUrl() + path);
		Logger.log("params>>" + clientParams.toString());
		// The post is asynchronous: this method returns at once and the callback fires later.
		client.post(GlobalApplication.getInstance().getApiUrl() + path, clientParams, new JsonResponseHandler(this, callback));
	}

	public void requestWithParams(String path, HashMap<String, Object> params, ResultCallback callback) {
		requestWithPostParam(path, "", params, callback);
	}

	/**
	 * Files are attached as image0, image1 and so on, in list order. A path that cannot be opened
	 * is skipped, but its index is still used, so later files keep their names. For example, if
	 * the second file fails there is no image1, and the third is still image2.
	 */
	public void uploadFiles(String path, HashMap<String, Object> params, ArrayList<String> files, ResultCallback callback) {
		RequestParams clientParams = createParams();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				clientParams.put(entry.getKey(), entry.getValue());
			}
		}
		for (int i = 0; i < files.size(); i++) {
			try {
				clientParams.put("image" + i, new File(files.get(i)));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		Logger.log("url>> " + GlobalApplication.getInstance().getApiUrl() + path);
		Logger.log("params>>" + clientParams.toString());
		client.post(GlobalApplication.getInstance().getApiUrl() + path, clientParams, new JsonResponseHandler(this, callback));
	}

	/**
	 * Each request starts from the parameters that GlobalApplication supplies, and the caller's
	 * values are added to them.
	 */
	public RequestParams createParams() {
		return GlobalApplication.getInstance().getRequestParams();
	}
}
