// Stand-in for the push SDK's start call (com.baidu push service, not available here; no push
// server): binds on this machine. The ids are made from the API key, the app's package and the
// device id, so they stay the same across starts; the result reaches the app's push receiver as
// a RECEIVE broadcast (method "bind"), see FrontiaPushMessageReceiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushManager {
	private static int requests;

	public static void startWork(Context context, int loginType, String apiKey) {
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String app = context.getPackageName();
		JSONObject content = new JSONObject();
		try {
			content.put("appid", id(apiKey + "/" + app));
			content.put("user_id", id(apiKey + "/" + app + "/" + device));
			content.put("channel_id", id(device + "/channel"));
			content.put("request_id", String.valueOf(++requests));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		Intent bind = new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE).setPackage(app);
		bind.putExtra("method", "bind");
		bind.putExtra("error_msg", 0);
		bind.putExtra("content", content.toString());
		context.sendBroadcast(bind);
	}

	private static String id(String seed) {
		return String.valueOf(UUID.nameUUIDFromBytes(seed.getBytes()).getMostSignificantBits() & Long.MAX_VALUE);
	}
}
