/*
 * Drives the mall screens in Robolectric against the test server and checks what each tap shows,
 * starts or sends. Each test opens the main activity through startApp and waits for views that
 * server replies fill. It then taps views and checks the intent started, the latest toast, or the
 * requests the server recorded. Counts such as four home products, pages of four, four and two,
 * three topics and five ad logs come from the server's replies, so the waits depend on them. The
 * last test runs its own socket server to feed two downloads, one cut short and one held until the
 * web screen is destroyed.
 */
package com.sytevio.commune.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.LoadingFragment;
import com.sytevio.commune.activity.category.CategoryItemActivity;
import com.sytevio.commune.activity.mall.BuyCarActivity;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.mall.MallFindFragment;
import com.sytevio.commune.activity.mall.MallHomeFragment;
import com.sytevio.commune.activity.mall.MallProductListFragment;
import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.activity.mall.SearchActivity;
import com.sytevio.commune.activity.mall.ShakeActivity;
import com.sytevio.commune.activity.mall.SnapupActivity;
import com.sytevio.commune.activity.mall.TopicListActivity;
import com.sytevio.commune.activity.mall.TopicsFragment;
import com.sytevio.commune.activity.mall.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Jobs 1-4, 15, 16: the mall screen, its five tabs, ads and the web page. */
public class MallScreensTest extends MallTestBase {

	@Test
	public void mallScreenHasTabsCartBadgeAndSearch() {
		// Logging in before startApp makes the startup shoppinginfo reply belong to a user, and
		// that single reply sets both the badge count of 3 and the three shake tries.
		loginAs("1", "alice");
		MainActivity main = startApp();
		View badge = main.findViewById(R.id.mall_car_count);
		// The badge is filled only after the reply arrives, so its text is read only once it
		// becomes visible.
		waitFor("cart badge", () -> badge.getVisibility() == View.VISIBLE);
		assertEquals("3", text(main, R.id.mall_car_count));
		assertEquals("shake tries from shoppinginfo", 3, GlobalApplication.getInstance().getShakeCount());
		assertEquals(Arrays.asList("首页", "发现", "专题", "新品", "热卖"), texts(main.findViewById(R.id.indicator), 0));
		// The main screen listens for this action and reads the new count from "num"; a count of 5
		// replaces the text, and a count of 0 hides the badge (INVISIBLE, not GONE).
		Intent update = new Intent("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE").putExtra("num", 5);
		main.sendBroadcast(update);
		advance(10);
		assertEquals("5", text(main, R.id.mall_car_count));
		// putExtra changes the same intent object, so this sends the same action with num
		// overwritten to 0.
		main.sendBroadcast(update.putExtra("num", 0));
		advance(10);
		assertEquals(View.INVISIBLE, badge.getVisibility());
		// Search and cart only start screens; started consumes and checks each intent in turn, so
		// the order of taps and checks must match.
		click(main.findViewById(R.id.mall_search));
		started(main, SearchActivity.class);
		click(main.findViewById(R.id.mall_car));
		started(main, BuyCarActivity.class);
	}

	@Test
	public void loggedOutMallShowsNoBadge() {
		MainActivity main = startApp();
		// Logged out, the shoppinginfo request is still made once, and the extra advance lets the
		// refusal be handled before the checks that the badge stays hidden and no shake tries are
		// set.
		waitFor("shopping info refused", () -> server.requestsTo("v3/malluser/shoppinginfo.do").size() == 1);
		advance(100);
		assertEquals(View.INVISIBLE, main.findViewById(R.id.mall_car_count).getVisibility());
		assertEquals(0, GlobalApplication.getInstance().getShakeCount());
	}

	@Test
	public void homeTabShowsCategoriesAdSectionProductsAndEntries() {
		MainActivity main = startApp();
		View root = main.getWindow().getDecorView();
		// Four shown discount views mark the home product grid as loaded; the prices list then
		// follows grid order.
		waitFor("home products", () -> shown(root, R.id.discount).size() == 4);
		assertEquals(Arrays.asList("129.0", "59.0", "99.0", "199.0"), texts(root, R.id.price));
		List<String> categories = texts(root, R.id.tv1);
		assertEquals(9, categories.size());
		assertEquals("女装", categories.get(0));
		assertTrue(texts(main.findViewById(R.id.ad_topics), 0).contains("品质生活"));
		// The tap goes to the parent of the second shown img view, and the started category screen
		// gets "男装" as title and parent_type 2.
		click((View) shown(root, R.id.img).get(1).getParent());
		Intent category = started(main, CategoryItemActivity.class);
		assertEquals("男装", category.getStringExtra("title"));
		assertEquals(2, category.getIntExtra("parent_type", 0));
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.product_grid);
		// Position 1 is the second product, so the started product screen gets product_id=2 as its
		// post_param.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("product_id=2", started(main, ProductActivity.class).getStringExtra("post_param"));
		click(main.findViewById(R.id.snapup));
		started(main, SnapupActivity.class);
		click(main.findViewById(R.id.shake));
		started(main, ShakeActivity.class);
	}

	@Test
	public void adTapsLogAndOpenProductWebPageOrList() {
		MainActivity main = startApp();
		View root = main.getWindow().getDecorView();
		waitFor("home", () -> shown(root, R.id.discount).size() == 4);
		// The banner pager is looked up inside the MallFindFragment tab. tapImages keys intents by
		// screen name, so when two banner images open the same screen only the last intent is
		// kept.
		View banner = tab(main, MallFindFragment.class, null).getView().findViewById(R.id.pager);
		Map<String, Intent> opened = tapImages(main, banner);
		assertEquals("ad_id=1&product_id=1", opened.get("ProductActivity").getStringExtra("post_param"));
		assertEquals("关于我们", opened.get("WebViewActivity").getStringExtra("title"));
		// Only the path is checked, since the host comes from the configured API address.
		assertTrue(opened.get("WebViewActivity").getStringExtra("url").endsWith("/shop/web/about.html"));
		Intent list = opened.get("ListProductActivity");
		assertEquals("数码专场", list.getStringExtra("title"));
		ListProductActivity products = open(ListProductActivity.class, list);
		waitFor("ad products", () -> texts(products.getWindow().getDecorView(), R.id.item_name).size() == 3);
		opened = tapImages(main, main.findViewById(R.id.ad_topics));
		// The TreeSet sorts the screen names, so the check does not depend on HashMap order; the
		// topic ads open only product and product-list screens.
		assertEquals(Arrays.asList("ListProductActivity", "ProductActivity"), new ArrayList<String>(new java.util.TreeSet<String>(opened.keySet())));
		// Every ad tap posts a log. The regex keeps only the text before the first "&", and the
		// set drops repeats, so the banner and topic taps must log exactly these five ad ids.
		waitFor("five ad logs", () -> server.requestsTo("v3/log/log.do").size() == 5);
		java.util.Set<String> logged = new java.util.TreeSet<String>();
		for (Map<String, String> log : server.requestsTo("v3/log/log.do")) {
			logged.add(log.get("post_param").replaceAll("&.*", ""));
		}
		assertEquals("[ad_id=1, ad_id=2, ad_id=3, ad_id=6, ad_id=7]", logged.toString());
	}

	/** Drags the list on until its last row is in view. */
	private static void scrollToEnd(ListView list) {
		// Scrolls by half the list height per round, at most ten rounds, until the adapter's last
		// row is visible. If the height is 0 each scroll moves nothing, and the cap ends the loop.
		int i = 0;
		do {
			advance(100);
			list.scrollListBy(list.getHeight() / 2);
		} while (++i < 10 && list.getLastVisiblePosition() < list.getCount() - 1);
		// The final advance lets the next page load that the scroll triggered.
		advance(100);
	}

	@Test
	public void productTabsPageOnAndShowTheCacheOffline() {
		MainActivity main = startApp();
		selectTab(main, "发现");
		ListView discover = tab(main, MallHomeFragment.class, null).getListView();
		// Pages hold 4, 4 and 2 rows. The short third page is the last one, so a further scroll to
		// the end shows the loading_end toast and adds no rows.
		waitFor("discover page 1", () -> rows(discover, R.id.item_name).size() == 4);
		scrollToEnd(discover);
		waitFor("discover page 2", () -> rows(discover, R.id.item_name).size() == 8);
		scrollToEnd(discover);
		waitFor("discover page 3", () -> rows(discover, R.id.item_name).size() == 10);
		assertEquals("木质台灯", rows(discover, R.id.item_name).get(9));
		scrollToEnd(discover);
		assertEquals(main.getString(R.string.loading_end), toast());
		selectTab(main, "新品");
		// The new and hot tabs are both MallProductListFragment, so the field_id argument picks
		// which one.
		MallProductListFragment fresh = tab(main, MallProductListFragment.class, "1023");
		waitFor("new products", () -> rows(fresh.getListView(), R.id.item_name).size() == 4);
		assertEquals("加厚瑜伽垫", rows(fresh.getListView(), R.id.item_name).get(0));
		selectTab(main, "热卖");
		MallProductListFragment hot = tab(main, MallProductListFragment.class, "1024");
		waitFor("hot products", () -> rows(hot.getListView(), R.id.item_name).size() == 4);
		assertEquals("每日坚果", rows(hot.getListView(), R.id.item_name).get(0));
		// With no active network a fresh main activity must show the same hot rows, while the
		// server has seen only one hot-list request, so the offline rows come from the cache.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity offline = startApp();
		selectTab(offline, "热卖");
		assertEquals(rows(hot.getListView(), R.id.item_name), rows(tab(offline, MallProductListFragment.class, "1024").getListView(), R.id.item_name));
		assertEquals(1, server.requestsTo("v3/field/mallproductlist.do").stream().filter(r -> "1024".equals(r.get("field_id"))).count());
	}

	@Test
	public void topicsOpenTheirProductListOrWebPage() {
		MainActivity main = startApp();
		selectTab(main, "专题");
		ListView topics = (ListView) tab(main, TopicsFragment.class, null).getView().findViewById(R.id.listview);
		waitFor("topics", () -> rows(topics, R.id.item_tv).size() == 3);
		assertEquals(Arrays.asList("夏日上新", "数码好物", "会员日"), rows(topics, R.id.item_tv));
		// Topic positions are one above the topic's index: position 2 opens the second topic's
		// product list, and position 3 opens the third topic, "会员日", as a web page.
		topics.performItemClick(null, 2, 2);
		TopicListActivity list = follow(main, TopicListActivity.class);
		waitFor("topic products", () -> rows((ListView) list.findViewById(R.id.listview), R.id.item_tv).size() == 2);
		assertEquals(Arrays.asList("无线蓝牙耳机", "快充充电宝"), rows((ListView) list.findViewById(R.id.listview), R.id.item_tv));
		ListView products = (ListView) list.findViewById(R.id.listview);
		products.performItemClick(null, 2, 2);
		// Position 2 in the topic list picks the second product, and its post_param carries both
		// the product id and the topic id.
		assertEquals("product_id=6&topic_id=2", started(list, ProductActivity.class).getStringExtra("post_param"));
		topics.performItemClick(null, 3, 3);
		WebViewActivity web = follow(main, WebViewActivity.class);
		assertEquals("会员日", text(web, R.id.title_tv));
		// The first two log requests are the two topic taps, in order.
		assertEquals(Arrays.asList("topic_id=2", "topic_id=3"), Arrays.asList(server.requestsTo("v3/log/log.do").get(0).get("post_param"),
				server.requestsTo("v3/log/log.do").get(1).get("post_param")));
		WebView page = (WebView) web.findViewById(R.id.webView);
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/shop/web/member.html"));
		// The loading fragment stays added until the WebViewClient's onPageFinished runs; the
		// shadow never calls it, so the test calls it by hand and then expects the overlay gone
		// and the page shown.
		assertTrue("loading overlay", web.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoadingFragment && f.isAdded()));
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		advance(10);
		assertFalse(web.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LoadingFragment && f.isAdded()));
		assertTrue(page.isShown());
	}

	@Test
	public void webPageOutlivesRecreationAndItsDownloadsSayWhetherTheySaved() throws Exception {
		// Downloads are saved only when external storage reports mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 takes a free port. The thread answers two connections in turn, each after one
		// read of the request: first a 1-byte body under a 4-byte Content-Length, so that download
		// ends early, then the full 4 bytes.
		ServerSocket files = new ServerSocket(0);
		CountDownLatch left = new CountDownLatch(1);
		new Thread(() -> {
			for (String body : new String[] {"1", "1234"}) {
				try (Socket s = files.accept()) {
					s.getInputStream().read(new byte[4096]);
					// Only the second, whole reply waits on the latch, so it is sent after the
					// activity has been destroyed.
					if (body.length() > 1) {
						left.await();
					}
					s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 4\r\n\r\n" + body).getBytes());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}).start();
		// recreate() runs before the download listener is fetched, so the downloads go through the
		// recreated activity's WebView.
		ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("url", "http://api1.mall.example:6868/shop/web/member.html")).setup().recreate();
		DownloadListener download = shadowOf((WebView) web.get().findViewById(R.id.webView)).getDownloadListener();
		String at = "http://127.0.0.1:" + files.getLocalPort() + "/";
		download.onDownloadStart(at + "cut.txt", "", "", "text/plain", 4);
		// The short body makes the first download fail with the connection-error toast.
		waitFor("cut download", () -> "连接错误！请稍后再试！".equals(toast()));
		download.onDownloadStart(at + "whole.txt", "", "", "text/plain", 4);
		// Destroying the activity before the latch is released means the save toast and the view
		// intent must come from download work that outlives the screen.
		web.pause().stop().destroy();
		left.countDown();
		waitFor("download saved after leaving", () -> "已保存到SD卡。".equals(toast()));
		// The view intent is read from the application's shadow because the activity that asked
		// for it is gone.
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
	}
}
