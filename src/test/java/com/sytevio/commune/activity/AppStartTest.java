/*
 * Drives the app's launch through Robolectric and checks what the user meets first: the version
 * label, the welcome overlay fading after two seconds, the mall home filled from the test server,
 * and each bottom tab showing its own screen. Other tests cover a login that survives an
 * application restart, the two-press back exit that sends one logout, and the privacy setting that
 * sends launch to a locked topic list, which a shake leaves. The helpers texts and collect walk a
 * view tree and join the visible TextView texts, which the first test prints to show each screen's
 * content.
 */
package com.sytevio.commune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevio.commune.AppTestBase;
import com.sytevio.commune.activity.bar.BarListActivity;
import com.sytevio.commune.activity.personal.LoginActivity;
import com.sytevio.commune.net.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The app's start: GlobalApplication from the manifest, then the launcher MainActivity with its four
 * tabs. "mvn test -Dtest=AppStartTest" is the README's start command: it prints what the screen shows.
 */
public class AppStartTest extends AppTestBase {

	@Test
	public void startShowsTabsAndMallHomeFromServer() {
		// setup() runs create, start and resume, so the layout and the tab wiring exist before any
		// view is looked up.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("V 1.0  版本", ((TextView) main.findViewById(R.id.version)).getText().toString());
		View welcome = main.findViewById(R.id.welcome);
		// No animation is attached at launch; the check after advancing the clock proves the fade
		// is scheduled on the clock rather than started at once.
		assertNull(welcome.getAnimation());
		advance(2000);
		assertNotNull("the welcome overlay fades after 2 s", welcome.getAnimation());
		AdapterView<?> products = (AdapterView<?>) main.findViewById(R.id.product_grid);
		// More than one item is required, so an adapter holding a single row does not pass; the
		// products arrive asynchronously from the test server.
		waitFor("mall home products", () -> products.getAdapter().getCount() > 1);
		System.out.println("Main screen tabs: " + texts(main.findViewById(R.id.tab_rg_menu)));
		System.out.println("Mall tabs: " + texts(main.findViewById(R.id.indicator)));
		System.out.println("Mall home categories: " + texts(main.findViewById(R.id.gridview)));
		System.out.println("Mall home products: " + texts(products));
		// tabs and shown are parallel: clicking tabs[i] must make shown[i] visible. The order
		// visits tabs 2, 3 and 4 and ends on tab 1, so the last step checks that going back to the
		// first tab brings the product grid back.
		int[] tabs = {R.id.tab_rb_2, R.id.tab_rb_3, R.id.tab_rb_4, R.id.tab_rb_1};
		int[] shown = {R.id.edit_search, R.id.aixiu, R.id.but_more, R.id.product_grid};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			// The click only posts the switch; idling the main looper runs it, so isShown reflects
			// the new tab.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertTrue("tab " + (i + 2) + " shows its screen", main.findViewById(shown[i]).isShown());
			// getRootView reaches the whole window, so the count covers all visible text, not only
			// the tab's own screen.
			System.out.println("Tab " + ((TextView) main.findViewById(tabs[i])).getText() + ": " + texts(main.findViewById(shown[i]).getRootView()).length() + " characters of text");
		}
	}

	@Test
	public void storedLoginSurvivesRestart() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText("bob");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		// Logging in through the real screen stores the credentials; the login activity finishing
		// is taken as success.
		login.findViewById(R.id.login).performClick();
		waitFor("login", login::isFinishing);
		GlobalApplication app = GlobalApplication.getInstance();
		// Clearing the in-memory user and running onCreate again imitates a restart, so the name
		// shown later can only come from what the login stored.
		app.setUser(null);
		app.onCreate();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_rb_4).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("bob", ((TextView) main.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void backTwiceToastsThenLogsOutAndExits() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the exit toast and keeps the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(main.getString(R.string.exit_info), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// The second press must take the exit path that assertExits checks and leave the activity
		// finishing.
		assertExits(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(main.isFinishing());
		// Exactly one logout call is expected once the activity has begun finishing.
		waitFor("logout request", () -> server.requestsTo("v3/user/logout.do").size() == 1);
	}

	@Test
	public void privacyOnStartsLockedTopicListAndShakeOpensMain() {
		// The privacy flag is written to the setting preferences before launch, so MainActivity
		// redirects at once instead of staying.
		new PreferenceHelper(RuntimeEnvironment.getApplication(), "setting").putBoolean("privacy", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.isFinishing());
		Intent locked = shadowOf(main).getNextStartedActivity();
		assertEquals(BarListActivity.class.getName(), locked.getComponent().getClassName());
		// islock makes BarListActivity open in locked mode.
		assertTrue(locked.getBooleanExtra("islock", false));
		BarListActivity list = Robolectric.buildActivity(BarListActivity.class, locked).setup().get();
		SensorManager sensors = (SensorManager) list.getSystemService(android.content.Context.SENSOR_SERVICE);
		advance(1500);
		// One accelerometer reading with a large y value is delivered to every registered listener
		// as the shake.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] {0, 30, 0}).build());
		Intent opened = shadowOf(list).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		// The shake must open MainActivity with isMain set on its intent.
		assertTrue(opened.getBooleanExtra("isMain", false));
		org.robolectric.android.controller.ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, opened).setup();
		MainActivity shown = again.get();
		// The user moves to tab 3, then newIntent delivers the same intent again to the existing
		// activity; the product grid being shown proves that redelivery switches back to the first
		// tab.
		shown.findViewById(R.id.tab_rb_3).performClick();
		again.newIntent(opened);
		assertTrue(shown.findViewById(R.id.product_grid).isShown());
	}

	/** The text of every TextView under a view, in order. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		// trim drops the trailing space of the last " | " separator, so "a | b | " becomes "a | b
		// |", and a tree without text gives "".
		return out.toString().trim();
	}

	private static void collect(View view, StringBuilder out) {
		// Hidden views and empty texts are skipped; TextView subclasses such as Button and
		// EditText are read too.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		// Depth-first with children in index order, so texts come out in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
