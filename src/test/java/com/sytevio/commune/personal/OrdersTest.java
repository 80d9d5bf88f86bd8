/*
 * Tests the my-orders screen and the order detail and comment screens it opens. The orders screen
 * has indicator tabs 0 to 3, each a fragment whose list is picked by its orderState argument.
 * openOrders signs in and taps grid cell 0, and tab() taps an indicator tab and returns that
 * fragment's list. row() climbs from an order number to its list row so the row's buttons can be
 * tapped. Lists show four orders a page, and the "more" footer loads the next page until the
 * loading-end toast.
 */
package com.sytevio.commune.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.personal.MyOrderActivity;
import com.sytevio.commune.activity.personal.MyOrderCommentActivity;
import com.sytevio.commune.activity.personal.MyOrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;

/** Jobs 6, 7: my orders by state, paged, with their row actions; an order's detail. */
@Config(qualifiers = "h1200dp")
public class OrdersTest extends PersonalTestBase {

	private MyOrderActivity openOrders(String userId, String name) {
		// Signing in first decides whose orders the screen loads.
		loginAs(userId, name);
		((GridView) startOnTab(R.id.tab_rb_4).findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		return follow(main, MyOrderActivity.class);
	}

	/** The list of tab `state` (0 all .. 3 done), opened as a tap on its tab does. */
	private ListView tab(MyOrderActivity orders, int state) {
		((ViewGroup) ((ViewGroup) orders.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(state).performClick();
		// Idling lets the tapped tab's fragment create its view before the search.
		idle();
		for (Fragment f : orders.getSupportFragmentManager().getFragments())
			if (f != null && f.getArguments().getInt("orderState") == state)
				return (ListView) f.getView().findViewById(R.id.listView);
		throw new AssertionError("no tab " + state);
	}

	/** The row of an order, found by its number. */
	private static View row(ListView list, String orderId) {
		View v = find(list, orderId);
		// Stops at the view whose parent is the list itself, which is the whole row.
		while (v.getParent() != list)
			v = (View) v.getParent();
		return v;
	}

	@Test
	public void myOrdersByStatePagedWithDeleteCommentAndPayAgain() {
		MyOrderActivity orders = openOrders("1", "alice");
		ListView all = tab(orders, 0);
		expect(all, R.id.item_id, "106", "105", "104", "103");
		find(all, "查看更多").performClick();
		expect(all, R.id.item_id, "106", "105", "104", "103", "102", "101");
		find(all, "查看更多").performClick();
		waitToast(orders.getString(R.string.loading_end));

		// performItemClick needs the row's adapter position. The id argument is not checked.
		all.performItemClick(row(all, "104"), all.getPositionForView(row(all, "104")), 0);
		assertEquals(104, started(orders, MyOrderDetailActivity.class).getIntExtra("order_id", 0));

		// Deleting asks for confirmation. Only the positive button removes the row and sends that
		// order's id.
		row(all, "102").findViewById(R.id.but_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		expect(all, R.id.item_id, "106", "105", "104", "103", "101");
		assertEquals("102", server.requestsTo("v3/orderlist/delorder.do").get(0).get("order_id"));

		ListView waiting = tab(orders, 1);
		expect(waiting, R.id.item_id, "106", "105");
		expect(tab(orders, 2), R.id.item_id, "104");
		// In the waiting tab, the row's but_comment button starts payment, and in this environment
		// payment ends in the failure toast.
		row(waiting, "106").findViewById(R.id.but_comment).performClick();
		waitToast("支付失败");

		ListView done = tab(orders, 3);
		expect(done, R.id.item_id, "103", "101");
		// Of the two done orders, only one shows the comment button.
		expect(done, R.id.but_comment, "评价订单");
		row(done, "103").findViewById(R.id.but_comment).performClick();
		Intent asked = started(orders, MyOrderCommentActivity.class);
		// The comment screen is built from the kept intent so its result can be handed back to the
		// orders screen.
		MyOrderCommentActivity comment = Robolectric.buildActivity(MyOrderCommentActivity.class, asked).setup().get();
		click(comment, R.id.submit);
		waitToast("写点什么吧...");
		type(comment, R.id.edit_msg, "物流很快");
		click(comment, R.id.submit);
		waitFor("comment sent", comment::isFinishing);
		waitToast("感谢您对该产品的反馈");
		assertEquals("103", server.requestsTo("v3/orderlist/commendorder.do").get(0).get("order_id"));
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		// Handing RESULT_OK back must remove the last comment button from the done list.
		shadowOf(orders).receiveResult(asked, Activity.RESULT_OK, shadowOf(comment).getResultIntent());
		idle();
		expect(done, R.id.but_comment);

		// The third user has no orders. The empty view is a sibling of the list under its parent
		// and must actually be shown.
		MyOrderActivity none = openOrders("3", "carol");
		ListView empty = tab(none, 0);
		waitFor("empty view", () -> find((View) empty.getParent(), "您暂无购买记录") != null
				&& find((View) empty.getParent(), "您暂无购买记录").isShown());
	}

	@Test
	public void ordersListOutlivesQuickDeletesAnEmptyNextPageAndRecreation() throws InterruptedException {
		ListView all = tab(openOrders("1", "alice"), 0);
		expect(all, R.id.item_id, "106", "105", "104", "103");
		// A second orders screen for the same user. Deleting 102 and then 101 there must not
		// disturb its list.
		ActivityController<MyOrderActivity> other = Robolectric.buildActivity(MyOrderActivity.class, new Intent()).setup();
		ListView more = tab(other.get(), 0);
		expect(more, R.id.item_id, "106", "105", "104", "103");
		find(more, "查看更多").performClick();
		expect(more, R.id.item_id, "106", "105", "104", "103", "102", "101");
		row(more, "102").findViewById(R.id.but_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The server runs on its own thread, so real sleeps wait for the first delete to arrive
		// before the second is sent.
		while (server.requestsTo("v3/orderlist/delorder.do").isEmpty())
			Thread.sleep(20);
		Thread.sleep(300);
		row(more, "101").findViewById(R.id.but_del).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		expect(more, R.id.item_id, "106", "105", "104", "103");

		// Back on the first screen, the next page is now empty because 102 and 101 are gone. The
		// footer must come back rather than stay loading, and the next tap ends with the
		// loading-end toast.
		find(all, "查看更多").performClick();
		waitFor("an empty next page ends loading", () -> find(all, "查看更多") != null);
		find(all, "查看更多").performClick();
		waitToast(all.getContext().getString(R.string.loading_end));

		other.recreate();
		// Both the all tab and the paying tab are rebuilt after recreation.
		expect(tab(other.get(), 0), R.id.item_id, "106", "105", "104", "103");
		expect(tab(other.get(), 2), R.id.item_id, "104");
	}

	@Test
	public void orderDetailShowsOrderAddressProductsAndTotals() {
		MyOrderActivity orders = openOrders("1", "alice");
		ListView all = tab(orders, 0);
		expect(all, R.id.item_id, "106", "105", "104", "103");
		// Each row holds: order id, state, payment, total, item count, third total figure, days
		// ago, and then the product names.
		String[][] want = {
				{"106", "待支付", "支付宝付款", "129.0", "1", "0.0", "1", "碎花连衣裙"},
				{"103", "完成", "货到付款", "248.9", "2", "0.0", "8", "无线蓝牙耳机", "每日坚果"}};
		for (String[] o : want) {
			all.performItemClick(row(all, o[0]), all.getPositionForView(row(all, o[0])), 0);
			MyOrderDetailActivity detail = follow(orders, MyOrderDetailActivity.class);
			waitFor("order " + o[0], () -> o[0].equals(text(detail, R.id.order_id)));
			// The order time is the date that many days back, in ISO form. For order 106 that is
			// yesterday.
			assertEquals(LocalDate.now().minusDays(Integer.parseInt(o[6])).toString(), text(detail, R.id.order_time));
			assertEquals(o[1], text(detail, R.id.order_state));
			assertEquals(o[2], text(detail, R.id.order_pay));
			assertEquals(o[3], text(detail, R.id.order_price));
			assertEquals(o[3], text(detail, R.id.tv2));
			assertEquals(o[4], text(detail, R.id.tv1));
			assertEquals(o[5], text(detail, R.id.tv3));
			assertEquals("广东省  广州市", text(detail, R.id.provice_name));
			assertEquals("天河路1号", text(detail, R.id.city_name));
			assertEquals("Alice: ", text(detail, R.id.order_name));
			assertEquals("13800000001", text(detail, R.id.order_phone));
			expect(detail.findViewById(R.id.listview), R.id.name, java.util.Arrays.copyOfRange(o, 7, o.length));
		}
	}
}
