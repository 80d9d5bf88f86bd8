/*
 * Tests the product page and what starts from it: details, comments, the call button, favourites,
 * add to cart with and without the spec dialog, buy now and the flash sale. Products are opened
 * either by tapping the mall home grid or by starting ProductActivity directly with url and
 * post_param extras. In both cases the test waits until the product name is filled, which shows
 * the reply has been bound. Cart and checkout results are read from the fake server's recorded
 * requests and the started intents.
 */
package com.sytevio.commune.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.mall.BuyCarActivity;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.mall.OrderSubmitActivity;
import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.activity.mall.ProductCommentFragment;
import com.sytevio.commune.activity.mall.SnapupActivity;
import com.sytevio.commune.activity.personal.PersonalFragment;
import com.sytevio.commune.model.CarItemModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Jobs 6-9: the product page, favourites, add to cart, buy now and snap up. */
public class MallProductTest extends MallTestBase {

	/** Opens the product in the given cell of the mall home grid. */
	private static ProductActivity openFromHome(MainActivity main, int cell) {
		View root = main.getWindow().getDecorView();
		// Four shown discount views mean the home grid has been filled, so the cell can be
		// clicked.
		waitFor("home", () -> shown(root, R.id.discount).size() == 4);
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.product_grid);
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		ProductActivity product = follow(main, ProductActivity.class);
		waitFor("product", () -> text(product, R.id.product_name).length() > 0);
		return product;
	}

	private static ProductActivity openProduct(int id) {
		Intent intent = new Intent().putExtra("url", "v3/product/info.do").putExtra("post_param", "product_id=" + id);
		ProductActivity product = open(ProductActivity.class, intent);
		waitFor("product " + id, () -> text(product, R.id.product_name).length() > 0);
		return product;
	}

	@Test
	public void productPageShowsDetailsCommentsAndCalls() {
		ProductActivity product = openFromHome(startApp(), 0);
		assertEquals("碎花连衣裙", text(product, R.id.product_name));
		assertEquals("129.0", text(product, R.id.price));
		// The market price carries the currency sign and a trailing space.
		assertEquals("¥199.0 ", text(product, R.id.market_price));
		assertEquals("花语", text(product, R.id.brand_name));
		assertEquals("320", text(product, R.id.sales));
		assertEquals(5f, ((RatingBar) product.findViewById(R.id.ratingBar)).getRating(), 0);
		assertEquals("新品", text(product, R.id.label1));
		assertEquals("包邮", text(product, R.id.label2));
		assertEquals("( 3 )", text(product, R.id.tab3_tv2));
		assertEquals(2, ((android.support.v4.view.ViewPager) product.findViewById(R.id.pager)).getAdapter().getCount());
		AdapterView<?> interest = (AdapterView<?>) product.findViewById(R.id.hlistview);
		assertEquals(4, interest.getAdapter().getCount());
		// Tapping the first item in the interest list opens another ProductActivity for product 2.
		interest.performItemClick(interest.getChildAt(0), 0, 0);
		assertEquals("product_id=2", started(product, ProductActivity.class).getStringExtra("post_param"));
		click(product.findViewById(R.id.tab2));
		waitFor("details", () -> rows((AbsListView) product.findViewById(R.id.listview), R.id.text).size() == 2);
		// The footer is the last row's tv1, trimmed before it is compared.
		List<String> footer = rows((AbsListView) product.findViewById(R.id.listview), R.id.tv1);
		assertEquals("碎花印染，不易褪色。", footer.get(footer.size() - 1).trim());
		click(product.findViewById(R.id.tab3));
		AbsListView commentList = null;
		// The comment list lives in ProductCommentFragment, so it is found among the support
		// fragments, and the last match wins. If none exists the list stays null and the wait
		// below throws.
		for (Fragment f : product.getSupportFragmentManager().getFragments()) {
			if (f instanceof ProductCommentFragment) {
				commentList = (AbsListView) f.getView().findViewById(R.id.listview);
			}
		}
		AbsListView comments = commentList;
		waitFor("comments", () -> rows(comments, R.id.name).size() == 3);
		assertEquals(Arrays.asList("bob", "carol", "dave"), rows(comments, R.id.name));
		click(product.findViewById(R.id.call_phone));
		// The call button opens the dialer with the phone number from resources; it does not place
		// the call itself.
		Intent dial = org.robolectric.Shadows.shadowOf(product).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + product.getString(R.string.phone_number), dial.getDataString());
	}

	@Test
	public void decimalPriceAndRunningFlashSaleShowSnapUp() {
		loginAs("4", "dave");
		ProductActivity product = openProduct(9);
		assertEquals("19.9", text(product, R.id.price));
		// For a product in a running flash sale, the add and buy buttons are hidden and the
		// snap-up button shows a countdown.
		assertEquals(View.GONE, product.findViewById(R.id.but_add_view).getVisibility());
		assertTrue(product.findViewById(R.id.snapup).isShown());
		assertTrue(text(product, R.id.snapup).startsWith("立即抢购 剩余01时59分"));
		assertEquals(View.GONE, product.findViewById(R.id.label2).getVisibility());
		click(product.findViewById(R.id.snapup));
		Intent snap = awaitStarted(product, OrderSubmitActivity.class);
		// The checkout line has act_type 1, and the total equals the sale price.
		assertEquals("opened from another list, a running sale's product is a flash line", 1,
				snap.<CarItemModel>getParcelableArrayListExtra("list").get(0).getAct_type());
		assertEquals("19.9", snap.getStringExtra("total"));
	}

	@Test
	public void favouriteThenUnfavouriteAndTheFavouritesList() {
		loginAs("1", "alice");
		MainActivity main = startApp();
		ProductActivity product = openFromHome(main, 0);
		click(product.findViewById(R.id.islike));
		waitFor("favourited", () -> "收藏成功".equals(toast()));
		// Favourites are reached through the personal tab's menu grid at position 2. The list
		// holds four products, with the one just favourited first.
		main.findViewById(R.id.tab_rb_4).performClick();
		advance(100);
		PersonalFragment personal = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof PersonalFragment) {
				personal = (PersonalFragment) f;
			}
		}
		GridView menu = (GridView) personal.getView().findViewById(R.id.gridview);
		menu.performItemClick(null, 2, 2);
		ListProductActivity favourites = follow(main, ListProductActivity.class);
		AbsListView list = (AbsListView) favourites.findViewById(R.id.listView);
		waitFor("favourites", () -> rows(list, R.id.item_name).size() == 4);
		assertEquals("碎花连衣裙", rows(list, R.id.item_name).get(0));
		click(product.findViewById(R.id.islike));
		waitFor("unfavourited", () -> "取消收藏".equals(toast()));
		// Unfavouriting sends the favourite's coll_id, which must not be "0".
		String collId = server.requestsTo("v3/productcollection/delcoll.do").get(0).get("coll_id");
		assertFalse("coll_id " + collId, "0".equals(collId));
	}

	@Test
	public void addToCartWithAndWithoutSpecDialogUpdatesTheBadge() {
		loginAs("2", "bob");
		MainActivity main = startApp();
		// This user starts with one item in the cart.
		waitFor("badge", () -> "1".equals(text(main, R.id.mall_car_count)));
		ProductActivity plain = openProduct(7);
		click(plain.findViewById(R.id.add_car));
		awaitStarted(plain, BuyCarActivity.class);
		// A product without specs adds directly, with an empty product_attr and no dialog, and
		// opens the cart; the badge shows 2 on both screens.
		assertEquals("", server.requestsTo("v3/shoppingcart/add.do").get(0).get("product_attr"));
		waitFor("badge 2", () -> "2".equals(text(main, R.id.mall_car_count)));
		assertEquals("2", text(plain, R.id.mall_car_count));
		ProductActivity dress = openFromHome(main, 0);
		click(dress.findViewById(R.id.add_car));
		Dialog spec = ShadowDialog.getLatestDialog();
		assertTrue(spec.isShowing());
		// The spec dialog shows two grids, and picking positions 1 and 2 yields a product_attr of
		// "label:value," pairs, each ending in a comma.
		List<View> grids = shown(spec.getWindow().getDecorView(), R.id.gridview);
		((GridView) grids.get(0)).performItemClick(null, 1, 1);
		((GridView) grids.get(1)).performItemClick(null, 2, 2);
		// Reduce at 1 stays at 1. Add makes 2, and clearing the field does not reset the count, so
		// the next add gives 3; the badge becomes 1 + 1 + 3 = 5.
		click(spec.findViewById(R.id.but_reduce));
		assertEquals("1", ((android.widget.TextView) spec.findViewById(R.id.edit_number)).getText().toString());
		click(spec.findViewById(R.id.but_add));
		((android.widget.TextView) spec.findViewById(R.id.edit_number)).setText("");
		click(spec.findViewById(R.id.but_add));
		click(spec.findViewById(R.id.submit));
		awaitStarted(dress, BuyCarActivity.class);
		Map<String, String> sent = server.requestsTo("v3/shoppingcart/add.do").get(1);
		assertEquals("颜色:蓝,尺寸:L,", sent.get("product_attr"));
		assertEquals("3", sent.get("product_num"));
		assertEquals("false", sent.get("buynow"));
		waitFor("badge 5", () -> "5".equals(text(main, R.id.mall_car_count)));
	}

	@Test
	public void buyNowAndSnapUpOpenCheckoutWithTheChosenLines() {
		loginAs("3", "carol");
		ProductActivity dress = openProduct(1);
		// Buy now uses the same spec dialog: one add gives 2 × 129.0 = 258.0, and the request is
		// sent with buynow "true".
		click(dress.findViewById(R.id.add_buy));
		Dialog spec = ShadowDialog.getLatestDialog();
		click(spec.findViewById(R.id.but_add));
		click(spec.findViewById(R.id.submit));
		Intent checkout = awaitStarted(dress, OrderSubmitActivity.class);
		assertEquals("true", server.requestsTo("v3/shoppingcart/add.do").get(0).get("buynow"));
		ArrayList<CarItemModel> lines = checkout.getParcelableArrayListExtra("list");
		assertEquals(1, lines.size());
		assertEquals(2, lines.get(0).getProduct_num());
		assertEquals("258.0", checkout.getStringExtra("total"));
		SnapupActivity snapup = open(SnapupActivity.class, new Intent());
		ListView rows = (ListView) snapup.findViewById(R.id.listview);
		waitFor("flash sale rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// The buy button is taken from a fresh view of row 1 built by the adapter, not from an
		// on-screen child.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.but_buy).performClick();
		ProductActivity sale = follow(snapup, ProductActivity.class);
		waitFor("sale product", () -> text(sale, R.id.product_name).length() > 0);
		assertEquals("滋润护手霜", text(sale, R.id.product_name));
		click(sale.findViewById(R.id.snapup));
		Intent snap = awaitStarted(sale, OrderSubmitActivity.class);
		CarItemModel line = snap.<CarItemModel>getParcelableArrayListExtra("list").get(0);
		assertEquals(1, line.getAct_type());
		assertEquals("19.9", snap.getStringExtra("total"));
	}
}
