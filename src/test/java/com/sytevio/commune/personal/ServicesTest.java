/*
 * Robolectric tests for three services reached from the personal tab's grid: feedback, the app
 * list and crash logging. The feedback and app tests each tap a grid cell, follow the activity it
 * starts, and check the screen and the requests the test server recorded. The crash test puts a
 * recording default handler in place before restart(). It then crashes a fresh thread and checks
 * the order of events: the trace file exists before the recording handler runs, and the stamp
 * uploaded to the server names the file and begins its text.
 */
package com.sytevio.commune.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.personal.AppsActivity;
import com.sytevio.commune.activity.personal.FeedbackActivity;
import com.sytevio.commune.net.CrashHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs 9, 10, 15: feedback, the app list, the crash log. */
public class ServicesTest extends PersonalTestBase {

	private GridView personalGrid() {
		return (GridView) startOnTab(R.id.tab_rb_4).findViewById(R.id.gridview);
	}

	@Test
	public void feedbackRefusesBlankThenSendsMessageAndContact() {
		// Position and id are both 4 and the view is null, so the grid's item click listener
		// receives the position alone.
		personalGrid().performItemClick(null, 4, 4);
		FeedbackActivity feedback = follow(main, FeedbackActivity.class);
		// Only spaces, so the message counts as blank; the single-request assertion below shows
		// that this submit must send nothing.
		type(feedback, R.id.edit_msg, "  ");
		click(feedback, R.id.submit);
		waitToast("意见写点什么吧...");
		type(feedback, R.id.edit_msg, "希望多上新品");
		type(feedback, R.id.edit_phone, "13800000000");
		click(feedback, R.id.submit);
		// Waiting for the screen to finish first ensures the thanks toast is checked after the
		// send has completed.
		waitFor("feedback sent", feedback::isFinishing);
		waitToast("感谢您提供的宝贵意见");
		assertEquals(1, server.requestsTo("v3/feedback/add.do").size());
		Map<String, String> sent = server.requestsTo("v3/feedback/add.do").get(0);
		assertEquals("希望多上新品", sent.get("content"));
		assertEquals("13800000000", sent.get("contact"));
	}

	@Test
	public void appsListTheServersAppsAndDownloadOpensTheLink() {
		personalGrid().performItemClick(null, 8, 8);
		AppsActivity apps = follow(main, AppsActivity.class);
		ListView list = (ListView) apps.findViewById(R.id.listview);
		// The rows arrive asynchronously, so the test polls until the list holds exactly two
		// children.
		waitFor("apps", () -> list.getChildCount() == 2);
		String[] names = {"示例阅读", "示例天气"};
		for (int i = 0; i < 2; i++) {
			assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
			list.getChildAt(i).findViewById(R.id.down_tv).performClick();
			// getNextStartedActivity removes the intent it returns, so the second loop pass sees
			// the second row's intent and not the first one's.
			Intent open = org.robolectric.Shadows.shadowOf(apps).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			// The expected link is built from i + 1: row 0 expects app1.html and row 1 expects
			// app2.html.
			assertEquals("http://api1.mall.example:6868/shop/web/app" + (i + 1) + ".html", open.getDataString());
		}
	}

	@Test
	public void crashWritesTraceAndUploadsItThenTheEarlierHandlerRuns() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		AtomicReference<Throwable> passedOn = new AtomicReference<>();
		AtomicReference<File[]> tracesThen = new AtomicReference<>();
		// logDirectory is read through reflection as a static field, because get(null) passes no
		// instance.
		Field dirField = CrashHandler.class.getDeclaredField("logDirectory");
		dirField.setAccessible(true);
		File dir = new File((String) dirField.get(null));
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			// This snapshot of the directory is taken at the moment the recording handler runs, so
			// the assertion below can prove the trace was already written then.
			tracesThen.set(dir.listFiles());
			passedOn.set(e);
		});
		try {
			restart();
			Thread crashing = new Thread(() -> {
				throw new IllegalStateException("broken on purpose");
			});
			crashing.start();
			// An uncaught exception runs the handler on the crashing thread before it dies, so
			// after join passedOn is set unless the 10 s timeout expired.
			crashing.join(10000);
		} finally {
			// Restoring the earlier handler in finally keeps the recording lambda from affecting
			// later tests, even when restart or join throws.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertEquals("broken on purpose", passedOn.get().getMessage());
		waitFor("crash upload", () -> server.requestsTo("v3/errorlog/add.do").size() == 1);
		// The uploaded exception field carries the stamp; for a stamp S the file is crashS.trace,
		// and its text must start with S.
		String stamp = server.requestsTo("v3/errorlog/add.do").get(0).get("exception");
		File trace = new File(dir, "crash" + stamp + ".trace");
		assertNotNull(tracesThen.get());
		assertTrue("the trace was written before the earlier handler ran",
				java.util.Arrays.asList(tracesThen.get()).contains(trace));
		String text = new String(Files.readAllBytes(trace.toPath()), "UTF-8");
		assertTrue(text.startsWith(stamp));
		assertTrue(text.contains("IllegalStateException: broken on purpose"));
	}
}
