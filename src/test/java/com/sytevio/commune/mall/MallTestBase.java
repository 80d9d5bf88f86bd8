/*
 * Shared steps for the mall tests: launching screens with Robolectric, reading the intent an
 * activity started, and finding views by id. Views are collected only while every node down from
 * the root is VISIBLE, and an attached root must also be on screen. rows builds each adapter row
 * fresh, so rows off screen are read too, while row gives the child that is on screen. Clicks,
 * opens and startApp each advance the clock afterwards, so work posted by that step runs before
 * the test's checks; network-filled views still need waitFor.
 */
package com.sytevio.commune.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.AppTestBase;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/** Steps the mall tests share: open screens as Android would, follow what they start, find shown views. */
abstract class MallTestBase extends AppTestBase {

	static MainActivity startApp() {
		// setup takes the activity through create, start and resume; the 2100 advance then gives
		// the delayed startup work time to run before any test reads the screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		advance(2100);
		return main;
	}

	/** The fragment of the mall's tab pager of the given class (and field_id, when given). */
	static <T extends Fragment> T tab(MainActivity main, Class<T> type, String fieldId) {
		// The mall fragment sits in tabcontent and its tabs are its child fragments. A tab must
		// match the class exactly, not a subclass, and when fieldId is given it is compared with
		// the tab's "field_id" argument.
		Fragment mall = main.getSupportFragmentManager().findFragmentById(R.id.tabcontent);
		for (Fragment f : mall.getChildFragmentManager().getFragments()) {
			if (f != null && f.getClass() == type && (fieldId == null || fieldId.equals(f.getArguments().getString("field_id")))) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no tab " + type.getSimpleName() + " " + fieldId);
	}

	/** Taps the mall tab with the given title. */
	static void selectTab(MainActivity main, String title) {
		// With id 0, shown returns every visible view under the indicator, including the indicator
		// itself, so each tab title is matched by its text.
		for (View v : shown(main.findViewById(R.id.indicator), 0)) {
			if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
				click(v);
				return;
			}
		}
		throw new AssertionError("no tab " + title);
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		advance(100);
		return activity;
	}

	/** The intent the activity started last, which must open the given screen. */
	static Intent started(Activity from, Class<?> type) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each started
		// intent can be checked once; the next call sees the following intent or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Waits for the activity to start the given screen, e.g. once a reply has come. */
	static Intent awaitStarted(Activity from, Class<?> type) {
		Intent[] intent = new Intent[1];
		// The one-element array carries the intent out of the lambda, which can't assign a local;
		// the wait polls until the activity has started something.
		waitFor(type.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(type.getName(), intent[0].getComponent().getClassName());
		return intent[0];
	}

	/** Opens the screen the activity started last. */
	static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Takes the started intent off the queue and launches that screen with it.
		return open(type, started(from, type));
	}

	/** Every shown view with the id (any id for 0) under root, in layout order; for rows not on screen, every visible one. */
	static List<View> shown(View root, int id) {
		List<View> out = new ArrayList<View>();
		// A root with no parent, such as a row made by getView, is searched even though isShown is
		// false for a detached view; an attached root is searched only when it is on screen.
		if (root.getParent() == null || root.isShown()) {
			collect(root, id, out);
		}
		return out;
	}

	private static void collect(View view, int id, List<View> out) {
		// A view that is INVISIBLE or GONE removes its whole subtree from the result.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (id == 0 || view.getId() == id) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, out);
			}
		}
	}

	static List<String> texts(View root, int id) {
		List<String> out = new ArrayList<String>();
		for (View v : shown(root, id)) {
			// Views with the id that aren't TextViews are skipped; buttons and edit fields are
			// TextViews, so they are kept.
			if (v instanceof TextView) {
				out.add(((TextView) v).getText().toString());
			}
		}
		return out;
	}

	/** Taps each shown image under root and gathers what each tap opened, by screen name. */
	static Map<String, Intent> tapImages(Activity activity, View root) {
		Map<String, Intent> opened = new HashMap<String, Intent>();
		for (View v : shown(root, 0)) {
			// Only images with click listeners are tapped. Each intent is keyed by the class name
			// after its last dot, so a later tap opening the same screen replaces the earlier one.
			if (v instanceof ImageView && v.hasOnClickListeners()) {
				click(v);
				Intent intent = shadowOf(activity).getNextStartedActivity();
				opened.put(intent.getComponent().getClassName().replaceAll(".*\\.", ""), intent);
			}
		}
		return opened;
	}

	/** The texts with the id in every row the list's adapter makes, shown or not. */
	static List<String> rows(AbsListView list, int id) {
		List<String> out = new ArrayList<String>();
		// A list without an adapter gives an empty list. Passing null as the convert view makes a
		// new row for every position, so rows off screen are read as well.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list), id));
		}
		return out;
	}

	/** The on-screen view of the list's row at the adapter position. */
	static View row(AbsListView list, int position) {
		// Turns the adapter position into a child index; a row that is off screen has no child
		// there.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void click(View view) {
		// The advance after the click lets work posted by the listener run before the caller
		// checks anything.
		view.performClick();
		advance(100);
	}
}
