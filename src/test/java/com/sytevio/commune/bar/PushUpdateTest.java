/*
 * Tests push message handling and the update download under Robolectric, using the BarTestBase
 * helpers and its fake server. The push test logs in, starts the main screen so the push ids get
 * registered, then broadcasts one message per push type and checks three things for each: the
 * notification it posts, the screen its content intent opens and the arrival log sent to the
 * server. The update tests drive DialogHelper's update dialog and UpdateService directly. All
 * notifications are read back through one id, so each check sees only the notice posted last.
 */
package com.sytevio.commune.bar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.activity.bar.BarMyLettersActivity;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.activity.mall.WebViewActivity;
import com.sytevio.commune.activity.personal.AppsActivity;
import com.sytevio.commune.net.DialogHelper;
import com.sytevio.commune.net.FileUtils;
import com.sytevio.commune.widget.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Jobs 13-14: push messages and the update download. */
public class PushUpdateTest extends BarTestBase {
	/**
	 * Indexed by push type minus one, so entry 0 belongs to type 1; types 5 and 8 both lead to
	 * MainActivity.
	 */
	static final Class<?>[] OPENS = {ProductActivity.class, WebViewActivity.class, ListProductActivity.class, AppsActivity.class,
			MainActivity.class, BarMyLettersActivity.class, BarListDetailsActivity.class, MainActivity.class};
	/**
	 * For types 1 to 3 the opened screen's "url" extra must equal this entry; type 7's null is
	 * never sent because the loop builds its own content.
	 */
	static final String[] CONTENT = {"v3/product/info.do?product_id=5", "http://api1.mall.example:6868/shop/web/rules.html",
			"v3/field/mallproductlist.do?field_id=1024", "", "", "", null, ""};

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Both the push notices and the update service's progress and result notices are looked up
	 * under R.layout.notification_item, so a newer post under that id is what this returns.
	 */
	static Notification shown() {
		return shadowOf(notifications()).getNotification(R.layout.notification_item);
	}

	@Test
	public void startBindsRegistersIdsAndEachPushTypeNotifiesLogsAndOpensItsScreen() {
		loginAs("1", "alice");
		Robolectric.buildActivity(MainActivity.class).setup();
		// Exactly one registration is expected, carrying the logged-in user id and non-empty push
		// user and channel ids.
		waitFor("push ids registered", () -> server.requestsTo("v3/user/regyunpushuser.do").size() == 1);
		Map<String, String> reg = server.requestsTo("v3/user/regyunpushuser.do").get(0);
		assertEquals("1", reg.get("user_id"));
		assertFalse(reg.get("yun_user_id").isEmpty() || reg.get("yun_channel_id").isEmpty());
		assertEquals("ok", PreferenceManager.getDefaultSharedPreferences(app()).getString("bind_flag", ""));
		for (int type = 1; type <= 8; type++) {
			// Type 7's content is itself JSON; its quotes are escaped so it stays a valid string
			// value inside push_content.
			String content = type == 7 ? "{\\\"sex_id\\\":\\\"2\\\",\\\"title\\\":\\\"分享一个好用的耳机\\\",\\\"img_urls\\\":[]}" : CONTENT[type - 1];
			String push = "{\"push_type\":" + type + ",\"push_title\":\"标题" + type + "\",\"push_desc\":\"内容" + type
					+ "\",\"push_content\":\"" + content + "\",\"post_param\":\"push=" + type + "\",\"push_id\":" + type + "}";
			// Even types embed the push as a JSON object and odd types as a quoted JSON string, so
			// the receiver must accept both forms; for example, type 1 is sent quoted and type 2
			// as an object.
			app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app().getPackageName())
					.putExtra("message_string", "{\"push\":" + (type % 2 == 0 ? push : org.json.JSONObject.quote(push)) + "}"));
			// Gives the receiver time to post the notification before it is read.
			advance(50);
			Notification n = shown();
			assertEquals("标题" + type, n.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("内容" + type, n.extras.getString(Notification.EXTRA_TEXT));
			// The PendingIntent shadow returns the intent that tapping the notice would start.
			Intent opens = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(OPENS[type - 1].getName(), opens.getComponent().getClassName());
			if (type <= 3) {
				assertEquals(CONTENT[type - 1], opens.getStringExtra("url"));
			}
			final int t = type;
			// A copy is needed because the lambda needs an effectively final value. Each arrival
			// adds exactly one log request, so after type t the log count is t, and entry t-1
			// holds its post_param.
			waitFor("arrival logged", () -> server.requestsTo("v3/log/log.do").size() == t);
			assertEquals("push=" + type, server.requestsTo("v3/log/log.do").get(type - 1).get("post_param"));
			if (type == 7) {
				// Opening the type 7 target must request post details with the push's post_param
				// and list the title taken from the embedded JSON.
				BarListDetailsActivity d = open(BarListDetailsActivity.class, opens);
				waitFor("post details", () -> server.requestsTo("v3/sexonthe/show.do").size() == 1);
				assertEquals("push=7", server.requestsTo("v3/sexonthe/show.do").get(0).get("post_param"));
				assertEquals("分享一个好用的耳机", text(((ListView) d.findViewById(R.id.listview)).getAdapter().getView(0, null, null), R.id.title));
			}
		}
		// Besides its notification, type 8 also starts the main screen directly.
		assertEquals("type 8 opens the main screen at once", MainActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		// Type 9 is unknown and has no description, content or id. It must still be logged as the
		// ninth arrival, and its notice falls back to the main screen.
		app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app().getPackageName())
				.putExtra("message_string", "{\"push\":{\"push_type\":9,\"push_title\":\"标题9\",\"post_param\":\"push=9\"}}"));
		waitFor("arrival logged", () -> server.requestsTo("v3/log/log.do").size() == 9);
		assertEquals("an unknown type opens the main screen", MainActivity.class.getName(),
				shadowOf(shown().contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void updateDialogStartsServiceThatDownloadsWithProgressThenDone() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Confirming the dialog must start UpdateService with the app name extra and log the
		// choice with log_type=1.
		DialogHelper.showUpdateDialog(main, 2, false, "新版本");
		confirm();
		Intent start = shadowOf(main).getNextStartedService();
		assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
		assertEquals("示例商店V2", start.getStringExtra("Key_App_Name"));
		waitFor("update choice logged", () -> !server.requestsTo("v3/log/log.do").isEmpty());
		assertEquals("log_type=1", server.requestsTo("v3/log/log.do").get(0).get("post_param"));

		// The download URL points at an image the fake server serves, so the saved "apk" can be
		// compared byte for byte with the test resource.
		start.putExtra("Key_Down_Url", "http://api1.mall.example:6868/shop/images/teal.png");
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		Notification progress = shown();
		// While the download runs, the notice is ongoing, so the user cannot swipe it away.
		assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// contentView is a RemoteViews, so it is inflated into a real view before its texts can be
		// read; the percent must look like "37%".
		View bar = progress.contentView.apply(app(), new FrameLayout(app()));
		assertEquals("示例商店V2正在下载", text(bar, R.id.notificationTitle));
		assertTrue(text(bar, R.id.notificationPercent).matches("\\d+%"));
		// The finished notice is a new Notification object under the same id, so the wait ends
		// once the progress one is replaced.
		waitFor("download done", () -> shown() != progress);
		Notification done = shown();
		assertEquals(app().getString(R.string.down_sucess), done.extras.getString(Notification.EXTRA_TEXT));
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path must be the path FileUtils.getUpdateApkPath gives for the
		// app name.
		File apk = new File(install.getData().getPath());
		assertEquals(FileUtils.getUpdateApkPath("示例商店V2"), apk.getPath());
		try (InputStream in = getClass().getResourceAsStream("/images/teal.png")) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
		assertTrue(shadowOf(service.get()).isStoppedBySelf());

		// A second start finds the file already there, so it starts the installer at once without
		// downloading and stops itself.
		ServiceController<UpdateService> again = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 2);
		Intent installNow = shadowOf(app()).getNextStartedActivity();
		assertEquals("already downloaded: installs at once", apk.getPath(), installNow.getData().getPath());
		assertTrue(shadowOf(again.get()).isStoppedBySelf());
		assertEquals("not restarted without its intent", Service.START_NOT_STICKY, again.get().onStartCommand(start, 0, 3));
	}

	@Test
	public void updateOfMissingFileEndsWithFailedNotification() {
		// The server has no such file, so the service must post the failure text, delete the
		// partial file and stop itself.
		Intent start = new Intent(app(), UpdateService.class).putExtra("Key_App_Name", "示例商店V3")
				.putExtra("Key_Down_Url", "http://api1.mall.example:6868/shop/images/none.png");
		ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
		Notification progress = shown();
		waitFor("download failed", () -> shown() != progress);
		assertEquals(app().getString(R.string.down_fail), shown().extras.getString(Notification.EXTRA_TEXT));
		assertFalse("no empty file left to install", new File(FileUtils.getUpdateApkPath("示例商店V3")).exists());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
