/*
 * Tests flash sales, shaking and the cart rules for lines that came from them, all against server
 * replies. Flash-sale and cart countdowns are checked by advancing the clock and comparing the
 * text. Shakes are simulated by sending one accelerometer event to the registered listeners, and
 * the prize dialogs are awaited because a loading dialog appears first. Login must come before
 * startApp so the shoppinginfo reply sets the shake tries that the shake screen later shows.
 */
package com.sytevio.commune.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.activity.mall.BuyCarActivity;
import com.sytevio.commune.activity.mall.OrderSubmitActivity;
import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.activity.mall.ShakeActivity;
import com.sytevio.commune.activity.mall.SnapupActivity;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.List;

/** Jobs 13-14: flash sales and shake; the cart's limits on their lines. */
public class MallSnapupShakeTest extends MallTestBase {

	/**
	 * Advances 1100 before each event to put time between the shakes of one test, then sends a
	 * single accelerometer reading of 30 on the y axis to every registered listener.
	 */
	private static void shake(ShakeActivity activity) {
		advance(1100);
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 30, 0}).build());
	}

	/** Waits for the dialog holding a view with the id (the loading dialog shows first). */
	private static Dialog awaitDialog(int id) {
		// Checks that the latest dialog holds the id, not just that some dialog exists, because
		// the loading dialog shows first and has none of these views.
		waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	private static SnapupActivity openSnapup(MainActivity main) {
		// The snapup entry is on the home screen and is shown only once the home screen is laid
		// out, so clicking earlier would fail.
		waitFor("home", () -> main.findViewById(R.id.snapup).isShown());
		click(main.findViewById(R.id.snapup));
		SnapupActivity snapup = follow(main, SnapupActivity.class);
		ListView rows = (ListView) snapup.findViewById(R.id.listview);
		// The sale list's adapter is set only after the reply, which must hold two ongoing sales.
		waitFor("flash sale rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		return snapup;
	}

	@Test
	public void flashSaleTabsCountDownAndOpenProducts() {
		loginAs("3", "carol");
		SnapupActivity snapup = openSnapup(startApp());
		ListView list = (ListView) snapup.findViewById(R.id.listview);
		assertEquals(Arrays.asList("快充充电宝", "滋润护手霜"), rows(list, R.id.tv1));
		assertEquals(Arrays.asList("49.0", "19.9"), rows(list, R.id.tv2));
		assertEquals("距结束", rows(list, R.id.view1_tv).get(0));
		String left = rows(list, R.id.tv4).get(0);
		// The countdown starts just under two hours; after advance(2000) the text must differ,
		// which shows it ticks.
		assertTrue(left, left.startsWith("01时59分"));
		advance(2000);
		assertNotEquals(left, rows(list, R.id.tv4).get(0));
		click(snapup.findViewById(R.id.tab2));
		// The ended-sales tab marks its one row as finished, and the tab turns disabled once it is
		// selected.
		assertEquals(Arrays.asList("已结束"), rows(list, R.id.view2));
		assertFalse(snapup.findViewById(R.id.tab2).isEnabled());
		click(snapup.findViewById(R.id.tab3));
		assertEquals(Arrays.asList("无线蓝牙耳机"), rows(list, R.id.tv1));
		assertEquals("距开始", rows(list, R.id.view1_tv).get(0));
		// getView builds a fresh row whose image carries the click listener that opens the
		// product.
		list.getAdapter().getView(0, null, list).findViewById(R.id.image).performClick();
		ProductActivity coming = follow(snapup, ProductActivity.class);
		// A sale that has not begun shows the product at its normal price.
		waitFor("a sale not begun sells at the normal price", () -> "199.0".equals(text(coming, R.id.price)));
		click(coming.findViewById(R.id.add_car));
		// Adding to the cart opens a spec dialog; picking the first item of its first shown grid
		// and submitting sends a request, and the cart screen starts only after the reply, hence
		// awaitStarted.
		Dialog spec = ShadowDialog.getLatestDialog();
		((GridView) shown(spec.getWindow().getDecorView(), R.id.gridview).get(0)).performItemClick(null, 0, 0);
		click(spec.findViewById(R.id.submit));
		awaitStarted(coming, BuyCarActivity.class);
	}

	@Test
	public void shakesWinAProductThenAPostThenNothingUntilNoTriesAreLeft() {
		loginAs("2", "bob");
		MainActivity main = startApp();
		// The shake screen reads its try count from the shoppinginfo reply, so the test waits for
		// that reply before opening the screen with 3 tries.
		waitFor("shake tries", () -> server.requestsTo("v3/malluser/shoppinginfo.do").size() == 1);
		advance(100);
		click(main.findViewById(R.id.shake));
		ShakeActivity activity = follow(main, ShakeActivity.class);
		assertEquals("今天还可以摇 3 次", text(activity, R.id.text));
		shake(activity);
		// The first shake wins a product; the dialog shows its name and price, and the try count
		// drops from 3 to 2.
		Dialog prize = awaitDialog(R.id.name);
		assertEquals("帆布双肩包", ((android.widget.TextView) prize.findViewById(R.id.name)).getText().toString());
		assertEquals("9.9", ((android.widget.TextView) prize.findViewById(R.id.price)).getText().toString());
		assertEquals("今天还可以摇 2 次", text(activity, R.id.text));
		// Buying the prize adds it to the cart, shows the shake_info toast and closes the dialog.
		click(prize.findViewById(R.id.but_buy));
		waitFor("prize in cart", () -> activity.getString(R.string.shake_info).equals(toast()));
		assertFalse(prize.isShowing());
		shake(activity);
		// The second shake wins a post, and its button opens the post screen with a non-empty
		// post_param.
		Dialog post = awaitDialog(R.id.title);
		click(post.findViewById(R.id.but_buy));
		Intent opened = started(activity, BarListDetailsActivity.class);
		assertTrue(opened.getStringExtra("post_param").length() > 0);
		shake(activity);
		waitFor("no win", () -> activity.getString(R.string.shake_fail).equals(toast()));
		assertEquals("今天还可以摇 0 次", text(activity, R.id.text));
		// With 0 tries left a shake shows shake_over and closes the loading dialog. Only three
		// shake requests reach the server, so this shake sends nothing.
		shake(activity);
		advance(2100);
		assertEquals(activity.getString(R.string.shake_over), toast());
		assertFalse("the loading dialog closes", ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, server.requestsTo("v3/activity/shake.do").size());
	}

	@Test
	public void cartCapsFlashLinesAtThreeAndLocksShakePrizes() {
		loginAs("2", "bob");
		MainActivity main = startApp();
		SnapupActivity snapup = openSnapup(main);
		ListView list = (ListView) snapup.findViewById(R.id.listview);
		// The buy button of the second sale row opens its product, whose snapup button goes
		// straight to order submission.
		list.getAdapter().getView(1, null, list).findViewById(R.id.but_buy).performClick();
		ProductActivity product = follow(snapup, ProductActivity.class);
		waitFor("product", () -> product.findViewById(R.id.snapup).isShown());
		click(product.findViewById(R.id.snapup));
		awaitStarted(product, OrderSubmitActivity.class);
		click(main.findViewById(R.id.shake));
		ShakeActivity shakeScreen = follow(main, ShakeActivity.class);
		shake(shakeScreen);
		click(awaitDialog(R.id.name).findViewById(R.id.but_buy));
		// The flash-sale purchase and the shake prize each add a cart line, so two add requests
		// are expected.
		waitFor("prize added", () -> server.requestsTo("v3/shoppingcart/add.do").size() == 2);
		BuyCarActivity cart = open(BuyCarActivity.class, new Intent());
		ListView lines = (ListView) cart.findViewById(R.id.listview);
		waitFor("cart", () -> rows(lines, R.id.name).size() == 3);
		advance(100);
		// Only the flash line and the prize line show a type label, and both of their time texts
		// must change over 2000.
		assertEquals(Arrays.asList("限时抢购", "摇一摇"), rows(lines, R.id.type_tv));
		List<String> left = rows(lines, R.id.type_time);
		advance(2000);
		assertNotEquals(left, rows(lines, R.id.type_time));
		click(cart.findViewById(R.id.but_edit));
		// Lines are found by name because the test doesn't fix their order. row() returns the
		// child that is on screen, so both lines must be visible.
		int flash = rows(lines, R.id.name).indexOf("滋润护手霜"), prize = rows(lines, R.id.name).indexOf("帆布双肩包");
		// Three taps of but_add must leave the flash line's number at 3, the cap for such lines.
		for (int i = 0; i < 3; i++) {
			click(row(lines, flash).findViewById(R.id.but_add));
			}
		assertEquals("3", ((EditText) row(lines, flash).findViewById(R.id.edit_number)).getText().toString());
		// In edit mode the prize line keeps its plain table shown and hides its number editor, so
		// its count can't be changed.
		assertFalse(row(lines, prize).findViewById(R.id.edit_view).isShown());
		assertTrue(row(lines, prize).findViewById(R.id.table).isShown());
	}
}
