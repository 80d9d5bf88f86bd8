/*
 * Shared helpers for the personal-area tests, all running on Robolectric's main looper. startOnTab
 * builds MainActivity and keeps its controller and activity in mainController and main, which
 * every test then uses. started and follow take the next intent a screen launched, and texts, find
 * and expect walk the view tree. Helpers that tap call idle so posted work finishes before the
 * next check, and waitFor polls where work runs asynchronously.
 */
package com.sytevio.commune.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevio.commune.AppTestBase;
import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Steps the personal-area tests share: start on a tab, follow what a screen started, type, click. */
abstract class PersonalTestBase extends AppTestBase {
	ActivityController<MainActivity> mainController;
	MainActivity main;

	/** Starts the app and opens a bottom tab; the tab's own view (ids repeat across tabs). */
	View startOnTab(int tabId) {
		// setup takes the activity through create, start and resume before any tab is tapped.
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		return showTab(tabId);
	}

	View showTab(int tabId) {
		main.findViewById(tabId).performClick();
		idle();
		// Every tab's view sits under tabcontent, so only the visible child is returned. Looking
		// up an id inside it avoids matching the same id on another tab.
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tabcontent);
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (tabs.getChildAt(i).getVisibility() == View.VISIBLE)
				return tabs.getChildAt(i);
		throw new AssertionError("no tab shown");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen `from` started last, checked to be of `type`; its intent. */
	static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent it returns. If nothing was started, the
		// assertion fails with a null class name instead of throwing a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen `from` started last, as the system would. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void waitToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The texts of the shown TextViews with that id under root, in order. */
	static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<>();
		collect(root, id, out);
		return out;
	}

	private static void collect(View v, int id, List<String> out) {
		// Skipping invisible subtrees keeps hidden rows, footers and empty views out of the list.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Any visible view with that id is cast to TextView.
		if (v.getId() == id)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), id, out);
	}

	/** Waits until the list shows exactly these texts under that id. */
	static void expect(View list, int id, String... shown) {
		List<String> want = Arrays.asList(shown);
		try {
			waitFor("list " + want, () -> want.equals(texts(list, id)));
		} catch (AssertionError e) {
			assertEquals(want, texts(list, id));
		}
	}

	/** The first view under root showing exactly this text. */
	static View find(View v, String text) {
		// A depth-first search that returns the first match in child order. Unlike texts, it
		// ignores visibility.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The app killed and started again: only what it stored survives. */
	static void restart() {
		GlobalApplication app = GlobalApplication.getInstance();
		// Clearing the user and rerunning onCreate leaves only the state the application reloads
		// for itself.
		app.setUser(null);
		app.onCreate();
	}

	static String user() {
		// Null when no one is signed in.
		return GlobalApplication.getInstance().getUserModel() == null ? null
				: GlobalApplication.getInstance().getUserModel().getLogin_name();
	}
}
