/*
 * Shared steps for the community tests, all static and working on the one Robolectric application.
 * Navigation follows the app: barTab starts MainActivity on the community tab, next takes the
 * activity started last anywhere in the application and checks its class, and follow opens that
 * intent as a real activity. The list helpers turn data-row indexes into adapter positions by
 * adding the header count, so the tests never count headers themselves. The touch helpers send
 * MotionEvents and advance the clock so taps, long presses, scrolls and pulls fire as on a device,
 * and confirm presses the positive button of the dialog shown last.
 */
package com.sytevio.commune.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.AppTestBase;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps shared by the community tests: open screens as the app does, read rows, touch, confirm. */
abstract class BarTestBase extends AppTestBase {

	/** The app's start with the community tab (社区) chosen. */
	static MainActivity barTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Tab 3 is the community tab; the short advance lets the switch run.
		main.findViewById(R.id.tab_rb_3).performClick();
		advance(50);
		return main;
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// The short advance after setup runs callbacks posted during start-up.
		advance(50);
		return a;
	}

	/** The screen the app asked for last, which must be of that type, opened with its intent. */
	static <T extends Activity> T follow(Class<T> type) {
		return open(type, next(type));
	}

	static Intent next(Class<?> type) {
		// The application's shadow is read, so a start from any context is found, even one the
		// test no longer holds; each call consumes the intent, so two starts need two calls.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing was started, " + type.getSimpleName() + " expected", i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Data rows of a list (headers and footers left out). */
	static int rows(ListView list) {
		// Example: 6 adapter items with one header and one footer give 4 data rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view the list's adapter makes for data row i. */
	static View row(ListView list, int i) {
		// A fresh view is built with no recycled view; it is not the view on screen, so touching
		// it does not reach the list.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The item model behind data row i. */
	@SuppressWarnings("unchecked")
	static <M> M item(ListView list, int i) {
		// The cast is unchecked; a wrong M fails only where the caller uses the result.
		return (M) list.getAdapter().getItem(i + list.getHeaderViewsCount());
	}

	/** A finger down at y0, moved in steps to y1 and lifted, as a pull or scroll. */
	static void drag(View v, float y0, float y1) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		// Ten MOVE events 20 ms apart split the distance evenly: from 5 to 600 each step adds 59.5
		// px.
		for (int s = 1; s <= 10; s++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 20, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * s / 10, 0));
		}
		// The lift comes 400 ms after the down, after the last move at 200 ms.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0));
		advance(50);
	}

	/** A finger held on data row i of a laid-out list (on its first line) until the long press fires. */
	static void longPress(ListView list, int i) {
		press(list, i, 0, 1000);
	}

	/** A short tap on data row i. */
	static void tap(ListView list, int i) {
		press(list, i, 0, 50);
	}

	/** A finger on data row i, on its first line or the middle of its view with that id, held so long. */
	static void press(ListView list, int i, int id, long hold) {
		// Selecting the row scrolls it into view, so it has a child view to hit.
		list.setSelection(i + list.getHeaderViewsCount());
		advance(100);
		// The list holds views only for visible rows, so the child index is the adapter position
		// minus the first visible position.
		View child = list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		// 10 px below the row's top lands on its first line.
		float y = child.getTop() + 10;
		if (id != 0) {
			View in = child.findViewById(id);
			y = child.getTop() + in.getHeight() / 2f;
			// The target's centre plus the top of each ancestor up to the row gives its y within
			// the row, e.g. a 40 px view at top 30 inside a group at top 20 gives 20 + 20 + 30.
			for (View v = in; v != child; v = (View) v.getParent()) {
				y += v.getTop();
			}
		}
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, y, 0));
		// The clock moves by hold between down and up: 1000 ms outlasts the platform's long-press
		// timeout and 50 ms does not.
		advance(hold);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + hold, MotionEvent.ACTION_UP, list.getWidth() / 2f, y, 0));
		// The 200 ms after the lift let the click or long-click callback, and any dialog it opens,
		// run.
		advance(200);
	}

	/** Presses 确定 on the confirm dialog shown last. */
	static void confirm() {
		// This is the dialog shown last anywhere, so it must be called right after the action that
		// opened the dialog.
		AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("no confirm dialog", d);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		advance(50);
	}
}
