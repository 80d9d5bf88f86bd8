// Stand-in for the push SDK's receiver (com.baidu.frontia, not available here): turns the push
// broadcasts into calls. Actions and extras:
//   com.baidu.android.pushservice.action.RECEIVE: "method" (bind, unbind, set_tags, del_tags,
//     list_tags), "error_msg" (int, 0 = success), "content" (JSON: appid, user_id, channel_id,
//     request_id, success_tags, fail_tags, tags)
//   com.baidu.android.pushservice.action.MESSAGE: "message_string", "custom_content_string"
//   com.baidu.android.pushservice.action.notification.CLICK: "notification_title",
//     "notification_content", "extra_content"
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags,
			String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message_string"), intent.getStringExtra("custom_content_string"));
		} else if (ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("notification_title"),
					intent.getStringExtra("notification_content"), intent.getStringExtra("extra_content"));
		} else if (ACTION_RECEIVE.equals(action)) {
			String method = intent.getStringExtra("method");
			int error = intent.getIntExtra("error_msg", 0);
			JSONObject content;
			try {
				content = new JSONObject(intent.getStringExtra("content") == null ? "{}" : intent.getStringExtra("content"));
			} catch (JSONException e) {
				content = new JSONObject();
			}
			String requestId = content.optString("request_id");
			if ("bind".equals(method)) {
				onBind(context, error, content.optString("appid"), content.optString("user_id"),
						content.optString("channel_id"), requestId);
			} else if ("unbind".equals(method)) {
				onUnbind(context, error, requestId);
			} else if ("set_tags".equals(method)) {
				onSetTags(context, error, list(content, "success_tags"), list(content, "fail_tags"), requestId);
			} else if ("del_tags".equals(method)) {
				onDelTags(context, error, list(content, "success_tags"), list(content, "fail_tags"), requestId);
			} else if ("list_tags".equals(method)) {
				onListTags(context, error, list(content, "tags"), requestId);
			}
		}
	}

	private static List<String> list(JSONObject content, String key) {
		List<String> list = new ArrayList<String>();
		JSONArray array = content.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}
}
