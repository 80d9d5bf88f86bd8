/*
 * Receives events from the Baidu Frontia push service. Bind and unbind results update the stored
 * bind flag and are sent to the app server, and tag results are only logged. onMessage parses the
 * message's "push" field into a PushModel and hands it to showNotification, where the push type
 * picks the screen the notification opens. Every notification posted here uses the same id, so
 * each new push replaces the one before it and also replaces UpdateService's update notification.
 */
package com.sytevio.commune.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.activity.bar.BarMyLettersActivity;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.activity.mall.WebViewActivity;
import com.sytevio.commune.activity.personal.AppsActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.model.PushModel;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	private Notification notification;
	private NotificationManager notificationManager;

	private void updateContent(Context context, String content) {
		Log.d("test", "updateContent");
	}

	/**
	 * Sends the push user and channel ids to the endpoint v3/user/regyunpushuser.do; onUnbind
	 * sends two empty strings through this same request.
	 */
	private void registerYunUser(String userId, String channelId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("yun_user_id", userId);
		params.put("yun_channel_id", channelId);
		RequestManager.getInstance().requestWithParams("v3/user/regyunpushuser.do", params, new RegisterCallback(this));
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d("test", responseString);

		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			PushPrefs.saveBindFlag(context, false);
			registerYunUser("","");
		}
		updateContent(context, responseString);
	}
	
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.d("test", responseString);

		// 绑定成功，设置已绑定flag，可用于判断是否已绑定
		if (errorCode == 0) {
			PushPrefs.saveBindFlag(context, true);
			registerYunUser(userId, channelId);
		}
		updateContent(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d("test", responseString);
		updateContent(context, responseString);
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d("test", responseString);
		updateContent(context, responseString);
	}

	/**
	 * Builds and posts one notification per push. The base notification carries the title as
	 * ticker, auto-cancel, and the default sound and vibration, and the switch picks the activity
	 * a tap opens together with the extras that screen reads.
	 */
	public void showNotification(Context context, PushModel pushModel) {
		notification = new Notification(R.drawable.icon, pushModel.getPush_title(), System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		Intent intent = null;
		// The default label sits in the middle but only catches values without their own case, so
		// 6, 7 and 8 still reach their branches; 5 and any unknown type both open MainActivity.
		switch (pushModel.getPush_type()) {
		case 1:// 商品页
			intent = new Intent(context, ProductActivity.class);
			intent.putExtra("url", pushModel.getPush_content());
			intent.putExtra("post_param", pushModel.getPost_param());
			break;
		case 2:
			intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("title", pushModel.getPush_title());
			intent.putExtra("url", pushModel.getPush_content());
			break;
		case 3:// 商品列表
			// The list screen gets post_param wrapped in a map under "map" rather than as a direct
			// extra.
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("post_param", pushModel.getPost_param());
			intent = new Intent(context, ListProductActivity.class);
			intent.putExtra("title", pushModel.getPush_title());
			intent.putExtra("url", pushModel.getPush_content());
			intent.putExtra("map", map);
			break;
		case 4:// 应用页
			intent = new Intent(context, AppsActivity.class);
			break;
		case 5:// 首页
		default:// 未知类型也打开首页
			intent = new Intent(context, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front instead of
			// stacking a new one, and NEW_TASK lets it start from a non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			break;
		case 6:// 信件列表
			intent = new Intent(context, BarMyLettersActivity.class);
			break;
		case 7:
			// For type 7, push_content goes through BarListModel.getModel into the "model" extra
			// instead of being used as a URL as in types 1 to 3.
			BarListModel barListModel = BarListModel.getModel(pushModel.getPush_content());
			intent = new Intent(context, BarListDetailsActivity.class);
			intent.putExtra("post_param", pushModel.getPost_param());
			intent.putExtra("model", barListModel);
			break;
		case 8:
			intent = new Intent(context, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Type 8 opens MainActivity right away, and the code after the switch still posts a
			// notification with the same intent.
			context.startActivity(intent);
			break;
		}
		// FLAG_CANCEL_CURRENT with the fixed request code 0 cancels the previous push's pending
		// intent, so only the newest extras are delivered.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// recoverBuilder rebuilds a builder from the notification set up above, keeping its icon,
		// ticker, flags and defaults while adding the title, the description text and the tap
		// intent.
		notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(pushModel.getPush_title()).setContentText(pushModel.getPush_desc()).setContentIntent(contentIntent).build();
		RequestManager.logRequest(pushModel.getPost_param());
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(R.layout.notification_item, notification);
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d("test", messageString);
		try {
			// The message must be a JSON object whose "push" field is a string; if parsing fails,
			// the exception is only logged and no notification is shown.
			JSONObject jsonObject = new JSONObject(message);
			String pushMessage = jsonObject.getString("push");
			PushModel pushModel = PushModel.getModel(pushMessage);
			showNotification(context, pushModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		updateContent(context, messageString);
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d("test", notifyString);

		// 自定义内容获取方式，mykey对应通知推送时自定义内容中设置的键
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		updateContent(context, notifyString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d("test", responseString);
		updateContent(context, responseString);
	}
}
