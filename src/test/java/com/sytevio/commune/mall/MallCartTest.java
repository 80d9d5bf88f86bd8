/*
 * Tests the cart screen, the checkout form and the order remind page against MallTestBase's fake
 * server. The helpers open the cart and wait until it shows the expected number of lines, reach
 * views inside list rows, simulate a finger swipe and pick entries in the province and city
 * dialog. Each test follows one flow: cart totals and edits, two deletes in flight at once, an
 * empty cart, a cash order with address checks, and online payment through PayTask. PayTask's
 * result status is static, so a test that sets it must reset it.
 */
package com.sytevio.commune.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.mall.BuyCarActivity;
import com.sytevio.commune.activity.mall.OrderRemindActivity;
import com.sytevio.commune.activity.mall.OrderSubmitActivity;
import com.sytevio.commune.activity.personal.MyOrderActivity;
import com.sytevio.commune.activity.personal.MyOrderDetailActivity;
import com.sytevio.commune.model.CarItemModel;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 10-12: the cart, checkout and the order remind page. */
public class MallCartTest extends MallTestBase {

	/**
	 * Waits until the row count matches, then advances 100 ms more so the totals are current
	 * before the caller reads them.
	 */
	private static BuyCarActivity openCart(int lines) {
		BuyCarActivity cart = open(BuyCarActivity.class, new Intent());
		waitFor("cart lines", () -> rows(list(cart), R.id.name).size() == lines);
		advance(100);
		return cart;
	}

	private static ListView list(android.app.Activity a) {
		return (ListView) a.findViewById(R.id.listview);
	}

	/** A row's view with the id, as laid out on screen. */
	private static View in(ListView list, int row, int id) {
		return row(list, row).findViewById(id);
	}

	/** Drags a row to the left, as a finger would. */
	private static void swipeLeft(ListView list, int row) {
		// The touch lands at the row's vertical centre, starting at 80% of the list width. It
		// moves 40 px and then 120 px left, with events 20 ms apart. The UP event repeats the last
		// x, so the finger lifts where it stopped; for a 480 px list that is 384 to 264.
		View v = row(list, row);
		float y = v.getTop() + v.getHeight() / 2f, x = list.getWidth() * 0.8f;
		long t = SystemClock.uptimeMillis();
		float[] xs = {x, x - 40, x - 120, x - 120};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], xs[i], y, 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
		advance(50);
	}

	/** Picks the item with the text from the list dialog shown last. */
	private static void pick(String name) {
		// The items must be Province or City objects, and anything else throws ClassCastException.
		// The click passes a null view, with the position used as the id. A missing name fails
		// with AssertionError.
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView items = (ListView) dialog.findViewById(R.id.listview);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			Object item = items.getAdapter().getItem(i);
			String text = item instanceof com.sytevio.commune.region.Province ? ((com.sytevio.commune.region.Province) item).name
					: ((com.sytevio.commune.region.City) item).name;
			if (text.equals(name)) {
				items.performItemClick(null, i, i);
				advance(50);
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	/**
	 * With the form incomplete, submit must show exactly this toast. Callers fill one field at a
	 * time in the order the checks run.
	 */
	private static void submitExpecting(OrderSubmitActivity checkout, int message) {
		click(checkout.findViewById(R.id.submit));
		assertEquals(checkout.getString(message), toast());
	}

	@Test
	public void cartComputesTotalsEditsDeletesAndSubmits() {
		loginAs("1", "alice");
		MainActivity main = startApp();
		click(main.findViewById(R.id.mall_car));
		started(main, BuyCarActivity.class);
		BuyCarActivity cart = openCart(2);
		ListView list = list(cart);
		assertEquals(Arrays.asList("牛津纺衬衫", "每日坚果"), rows(list, R.id.name));
		assertEquals(Arrays.asList("1", "2"), rows(list, R.id.tv3));
		assertEquals(Arrays.asList("颜色:", "尺寸:"), Arrays.asList(rows(list, R.id.tv2_label).get(0), rows(list, R.id.tv4_label).get(0)));
		assertEquals("198.8", text(cart, R.id.total));
		click(in(list, 0, R.id.checkbox));
		assertEquals("99.8", text(cart, R.id.total));
		click(cart.findViewById(R.id.but_edit));
		assertEquals(cart.getString(R.string.text_finish), text(cart, R.id.but_edit));
		assertTrue(in(list, 1, R.id.edit_view).isShown());
		// One add makes 3 × 49.9 = 149.7. Three reduces go 3 to 2 to 1, and the third stays at 1,
		// the minimum.
		click(in(list, 1, R.id.but_add));
		assertEquals("149.7", text(cart, R.id.total));
		click(in(list, 1, R.id.but_reduce));
		click(in(list, 1, R.id.but_reduce));
		click(in(list, 1, R.id.but_reduce));
		assertEquals("1", ((EditText) in(list, 1, R.id.edit_number)).getText().toString());
		assertEquals("49.9", text(cart, R.id.total));
		// All four clicks send a quantity update, including the reduce that stayed at 1, so the
		// last cart_nums ends with "_1".
		waitFor("quantity sent", () -> server.requestsTo("v3/shoppingcart/updatecartnum.do").size() == 4);
		assertTrue(server.requestsTo("v3/shoppingcart/updatecartnum.do").get(3).get("cart_nums").endsWith("_1"));
		// The delete button of a row only shows after a left swipe on that row.
		swipeLeft(list, 0);
		assertTrue("delete shows after a swipe", in(list, 0, R.id.del_view).isShown());
		click(in(list, 0, R.id.del_view));
		waitFor("line deleted", () -> rows(list, R.id.name).size() == 1);
		advance(50);
		// After the delete, the remaining line is row 0, and its attribute label is empty because
		// it has no attributes.
		assertEquals("a line without attributes shows none", "", ((android.widget.TextView) in(list, 0, R.id.tv2_label)).getText().toString());
		assertEquals("49.9", text(cart, R.id.total));
		// The main screen's cart badge follows the cart contents.
		assertEquals("1", text(main, R.id.mall_car_count));
		click(cart.findViewById(R.id.submit));
		Intent submit = started(cart, OrderSubmitActivity.class);
		List<CarItemModel> chosen = submit.getParcelableArrayListExtra("list");
		assertEquals("每日坚果", chosen.get(0).getProduct_name());
		OrderSubmitActivity checkout = open(OrderSubmitActivity.class, submit);
		// The checkout total price shows two decimals while the totals show one. Choosing
		// but_pay2, the online payment that gives pay_way 1, lowers shipping from 10.0 to 8.0, so
		// the total goes from 59.9 to 57.9.
		waitFor("order info", () -> "49.90".equals(text(checkout, R.id.total_price)));
		assertEquals("10.0", text(checkout, R.id.transport_price));
		assertEquals("59.9", text(checkout, R.id.total));
		click(checkout.findViewById(R.id.but_pay2));
		assertEquals("8.0", text(checkout, R.id.transport_price));
		assertEquals("57.9", text(checkout, R.id.total));
	}

	@Test
	public void deletingTwoLinesBeforeEitherReplyRemovesBoth() throws InterruptedException {
		loginAs("1", "alice");
		ListView list = list(openCart(2));
		// Real sleeps replace advance here, so row 1's button is clicked while the first delete's
		// reply has not been applied and row 1 still exists; both deletes must then be sent and
		// both rows removed.
		in(list, 0, R.id.del_view).performClick();
		while (server.requestsTo("v3/shoppingcart/del.do").isEmpty())
			Thread.sleep(20);
		Thread.sleep(300);
		in(list, 1, R.id.del_view).performClick();
		waitFor("both deleted", () -> server.requestsTo("v3/shoppingcart/del.do").size() == 2 && rows(list, R.id.name).isEmpty());
	}

	@Test
	public void emptyCartShowsItsEmptyView() {
		loginAs("3", "carol");
		BuyCarActivity cart = open(BuyCarActivity.class, new Intent());
		// The empty view is only set once the cart reply has arrived.
		waitFor("cart reply", () -> list(cart).getEmptyView() != null);
		advance(50);
		assertTrue(list(cart).getEmptyView().isShown());
		assertEquals(Arrays.asList("还没有喜欢的..."), texts(list(cart).getEmptyView(), R.id.tv));
		// An empty cart hides the submit button but keeps its space.
		assertEquals(View.INVISIBLE, cart.findViewById(R.id.submit).getVisibility());
	}

	@Test
	public void checkoutChecksTheAddressPlacesACashOrderAndRemindsOfIt() {
		loginAs("1", "alice");
		BuyCarActivity cart = openCart(2);
		click(cart.findViewById(R.id.submit));
		OrderSubmitActivity checkout = follow(cart, OrderSubmitActivity.class);
		waitFor("order info", () -> "198.80".equals(text(checkout, R.id.total_price)));
		// This cart ships free, shown as a label instead of a price.
		assertEquals("包邮", text(checkout, R.id.transport_price));
		submitExpecting(checkout, R.string.address_name_none);
		((EditText) checkout.findViewById(R.id.edit_name)).setText("Alice");
		// The phone check runs in two steps: a seven-digit number is rejected with the format
		// message, and an eleven-digit one passes.
		submitExpecting(checkout, R.string.address_phone_none);
		((EditText) checkout.findViewById(R.id.edit_phone)).setText("1380000");
		submitExpecting(checkout, R.string.address_phone_error);
		((EditText) checkout.findViewById(R.id.edit_phone)).setText("13800000002");
		submitExpecting(checkout, R.string.address_city_none);
		click(checkout.findViewById(R.id.edit_tv1));
		// Picking a province opens the city list, and picking a city fills the city field.
		pick("浙江省");
		pick("杭州市");
		assertEquals("杭州市", text(checkout, R.id.edit_tv2));
		submitExpecting(checkout, R.string.address_info_none);
		((EditText) checkout.findViewById(R.id.edit_address)).setText("深南大道2号");
		click(checkout.findViewById(R.id.submit));
		Intent remind = awaitStarted(checkout, OrderRemindActivity.class);
		// Without choosing online payment the order is cash on delivery, pay_way "0", and city_id
		// is the server's id for the city picked.
		assertEquals("0", server.requestsTo("v3/orderlist/add.do").get(0).get("pay_way"));
		assertEquals("123", server.requestsTo("v3/orderlist/add.do").get(0).get("city_id"));
		// The order id comes in as an int extra, and a missing extra would read as "0".
		String orderId = String.valueOf(remind.getIntExtra("order_id", 0));
		OrderRemindActivity page = open(OrderRemindActivity.class, remind);
		assertEquals(orderId, text(page, R.id.tv1));
		assertEquals("货到付款", text(page, R.id.tv3));
		click(page.findViewById(R.id.but1));
		MyOrderDetailActivity detail = follow(page, MyOrderDetailActivity.class);
		waitFor("order detail", () -> texts(detail.getWindow().getDecorView(), R.id.order_id).contains(orderId));
		// The detail page joins province and city with two spaces.
		assertEquals("浙江省  杭州市", text(detail, R.id.provice_name));
		assertEquals(orderId, server.requestsTo("v3/orderlist/show.do").get(0).get("order_id"));
		click(page.findViewById(R.id.but2));
		Intent home = started(page, MainActivity.class);
		// Going home must reuse the existing main screen rather than stack a new one, so exactly
		// these two flags are set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, home.getFlags());
		MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
		waitFor("the order in my orders", () -> texts(orders.getWindow().getDecorView(), R.id.item_id).contains(orderId));
	}

	/**
	 * With PayTask's default status the payment fails, no screen opens, and the order is listed as
	 * awaiting payment.
	 */
	@Test
	public void onlinePaymentAnswersUnpaidAndTheOrderWaitsForPayment() {
		OrderSubmitActivity checkout = submitOnlineOrder();
		waitFor("pay result", () -> "支付失败".equals(toast()));
		assertEquals("1", server.requestsTo("v3/orderlist/add.do").get(0).get("pay_way"));
		assertNull(shadowOf(checkout).getNextStartedActivity());
		MyOrderActivity orders = open(MyOrderActivity.class, new Intent());
		waitFor("my orders", () -> texts(orders.getWindow().getDecorView(), R.id.item_state).contains("待支付"));
	}

	@Test
	public void paidAnswerOpensTheRemindPage() {
		// The status is static, so the finally block restores the default for the other tests.
		PayTask.setResultStatus("9000");
		try {
			OrderSubmitActivity checkout = submitOnlineOrder();
			waitFor("pay result", () -> "支付成功".equals(toast()));
			follow(checkout, OrderRemindActivity.class);
		} finally {
			PayTask.setResultStatus(null);
		}
	}

	/**
	 * This user's cart has one line totalling 199.00. The capital is picked with a single pick,
	 * which fills the city field at once, and but_pay2 selects online payment before submitting.
	 */
	private OrderSubmitActivity submitOnlineOrder() {
		loginAs("2", "bob");
		BuyCarActivity cart = openCart(1);
		click(cart.findViewById(R.id.submit));
		OrderSubmitActivity checkout = follow(cart, OrderSubmitActivity.class);
		waitFor("order info", () -> "199.00".equals(text(checkout, R.id.total_price)));
		((EditText) checkout.findViewById(R.id.edit_name)).setText("Bob");
		((EditText) checkout.findViewById(R.id.edit_phone)).setText("13800000003");
		((EditText) checkout.findViewById(R.id.edit_address)).setText("人民路3号");
		click(checkout.findViewById(R.id.edit_tv1));
		pick("北京市");
		assertEquals("北京市", text(checkout, R.id.edit_tv2));
		click(checkout.findViewById(R.id.but_pay2));
		click(checkout.findViewById(R.id.submit));
		return checkout;
	}
}
