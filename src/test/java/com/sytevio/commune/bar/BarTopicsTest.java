/*
 * Tests the community tab and the topic list screen: the banner ads and six topic tiles, the login
 * guard on letters and posts, a topic's three lists with paging down, the pull for newer posts,
 * the end toast and the offline cache, posts kept across a rebuilt view and a recreated activity,
 * switching topic from the side menu, and the locked mode's exit. TILES and TOPICS are parallel,
 * tile t opening topic t + 1 titled TOPICS[t]. The helpers reach a tab's list fragment through the
 * pager adapter, assert the parts of a row, click a TextView by its text, collect views of a type,
 * and post as another user directly against the test server.
 */
package com.sytevio.commune.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aiqu.lib.view.residemenu.ResideMenuItem;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarListActivity;
import com.sytevio.commune.activity.bar.BarMyLettersActivity;
import com.sytevio.commune.activity.bar.BarMyPostActivity;
import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.activity.mall.WebViewActivity;
import com.sytevio.commune.activity.personal.LoginActivity;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.net.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Jobs 1-4: the community tab, a topic's three lists, the side menu and the locked mode. */
public class BarTopicsTest extends BarTestBase {
	/**
	 * TILES[t] opens topic_id t + 1 titled TOPICS[t]; the side-menu test indexes TOPICS the same
	 * way.
	 */
	static final int[] TILES = {R.id.aixiu, R.id.qingquwenda, R.id.qiangshengjianti, R.id.tuchaogaoxiao, R.id.xingaibobao, R.id.qingquxueyue};
	static final String[] TOPICS = {"爱秀", "情趣问答", "情感趣事", "吐槽搞笑", "性情播报", "情趣学院"};

	@Test
	public void barTabShowsBannerOpensTopicsAndAsksLoginForLettersAndPosts() {
		MainActivity main = barTab();
		ViewPager banner = (ViewPager) main.findViewById(R.id.ad_image_slide_page);
		// Both must hold: pages exist and their image has a click listener, i.e. the ad data
		// arrived and was bound.
		waitFor("banner ads", () -> banner.getChildCount() > 0 && banner.getChildAt(0).findViewById(R.id.image).hasOnClickListeners());
		// The banner request carries field_id 1002, the value every tile intent below carries too.
		assertEquals("1002", server.requestsTo("v3/field/aiquba.do").get(0).get("field_id"));
		Set<String> opened = new HashSet<>();
		for (int i = 0; i < banner.getChildCount(); i++) {
			banner.getChildAt(i).findViewById(R.id.image).performClick();
			// Each click consumes one started intent; the classes are compared as a set, so ad
			// order does not matter.
			opened.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals("the bar's two ads: web page and product", Set.of(WebViewActivity.class.getName(), ProductActivity.class.getName()), opened);
		for (int t = 0; t < 6; t++) {
			main.findViewById(TILES[t]).performClick();
			Intent list = next(BarListActivity.class);
			assertEquals(t + 1, list.getIntExtra("topic_id", 0));
			assertEquals(TOPICS[t], list.getStringExtra("title"));
			assertEquals(1002, list.getIntExtra("field_id", 0));
		}
		// Before login the letters and posts tiles open the login screen; after it they open their
		// pages.
		main.findViewById(R.id.shexin).performClick();
		next(LoginActivity.class);
		main.findViewById(R.id.wodetie).performClick();
		next(LoginActivity.class);
		loginAs("1", "alice");
		main.findViewById(R.id.shexin).performClick();
		next(BarMyLettersActivity.class);
		main.findViewById(R.id.wodetie).performClick();
		next(BarMyPostActivity.class);
	}

	@Test
	public void topicListPagesOlderPullsNewerOnTopEndsAndShowsCacheOffline() throws Exception {
		barTab().findViewById(R.id.aixiu).performClick();
		BarListActivity activity = follow(BarListActivity.class);
		assertEquals("爱秀", text(activity.findViewById(R.id.title), R.id.title));
		ListView list = tabList(activity, 0);
		waitFor("first page", () -> rows(list) == 4);
		Map<String, String> sent = server.requestsTo("v3/sexonthe/next.do").get(0);
		// The first page has no cursor, so sex_id is joined as empty between the commend_type 1
		// and field_id 1002.
		assertEquals("1/1//1002", sent.get("topic_id") + "/" + sent.get("commend_type") + "/" + sent.get("sex_id") + "/" + sent.get("field_id"));
		// Position 1 is read without the header offset and shows a pinned post by its title alone.
		View pinned = list.getAdapter().getView(1, null, list);
		assertEquals("分享一个好用的耳机", text(pinned, R.id.tv));
		assertRow(list, 0, "alice", R.drawable.sex_girl, "早安", "今天也要加油。", "0 评论", 1);
		assertRow(list, 3, "carol", R.drawable.sex_girl, "夏天穿搭", "碎花裙配帆布鞋。", "0 评论", 3);
		// Times show as yyyy-MM-dd HH:mm.
		assertTrue(text(row(list, 3), R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		scrollToEnd(list);
		waitFor("older page", () -> rows(list) == 6);
		// The older page is asked with sex_id 5 as its cursor.
		assertEquals("5", server.requestsTo("v3/sexonthe/next.do").get(1).get("sex_id"));
		assertRow(list, 4, "bob", R.drawable.sex_boy, "分享一个好用的耳机", "降噪效果很好，推荐。", "2 评论", 1);
		assertEquals("新人报到", ((BarListModel) item(list, 5)).getTitle());
		scrollToEnd(list);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.loading_end), ShadowToast.getTextOfLatestToast());
		// Still two next.do requests: reaching the end again sends nothing.
		assertEquals(2, server.requestsTo("v3/sexonthe/next.do").size());

		// Another user posts to topic 1 straight to the server, so the pull has something newer to
		// fetch.
		postAs(2, "1", "新帖子");
		list.setSelection(0);
		advance(100);
		// With the list at its top, dragging down from y 5 to 600 is the pull that fetches newer
		// posts.
		drag(list, 5, 600);
		waitFor("newer posts on top", () -> rows(list) == 7);
		assertEquals("16", server.requestsTo("v3/sexonthe/previous.do").get(0).get("sex_id"));
		// The new post lands first and the former first row moves to row 1.
		assertEquals("新帖子", ((BarListModel) item(list, 0)).getTitle());
		assertEquals("早安", ((BarListModel) item(list, 1)).getTitle());

		// With no active network a new list shows the cached posts, the pulled one included, and
		// sends no request, as the unchanged count of two shows.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		barTab().findViewById(R.id.aixiu).performClick();
		ListView offline = tabList(follow(BarListActivity.class), 0);
		advance(100);
		assertEquals("新帖子", ((BarListModel) item(offline, 0)).getTitle());
		assertEquals(2, server.requestsTo("v3/sexonthe/next.do").size());
	}

	@Test
	public void tabsAskForNewHotAndBestPosts() {
		barTab().findViewById(R.id.aixiu).performClick();
		BarListActivity activity = follow(BarListActivity.class);
		String[] tabs = {"新鲜事", "热门", "精华"};
		// first[t] is the expected top title of tab t.
		String[] first = {"早安", "分享一个好用的耳机", "新人报到"};
		for (int t = 0; t < 3; t++) {
			clickText(activity.findViewById(R.id.indicator), tabs[t]);
			ListView list = tabList(activity, t);
			waitFor(tabs[t] + " posts", () -> rows(list) > 0);
			assertEquals(first[t], ((BarListModel) item(list, 0)).getTitle());
		}
		List<String> types = new ArrayList<>();
		for (Map<String, String> r : server.requestsTo("v3/sexonthe/next.do")) {
			types.add(r.get("commend_type"));
		}
		// One request per tab, with commend_type 1, 2 and 3 in tab order.
		assertEquals(List.of("1", "2", "3"), types);
	}

	@Test
	public void listsKeepTheirPostsWhenTheViewIsRebuiltAndLiveThroughRecreation() {
		barTab().findViewById(R.id.aixiu).performClick();
		ActivityController<BarListActivity> screen = Robolectric.buildActivity(BarListActivity.class, next(BarListActivity.class)).setup();
		waitFor("first page", () -> rows(tabList(screen.get(), 0)) == 4);
		FragmentManager fm = screen.get().getSupportFragmentManager();
		// Detaching and reattaching destroys and rebuilds the fragment's view while the fragment
		// itself lives on; executePendingTransactions runs each step at once.
		fm.beginTransaction().detach(tab(screen.get(), 0)).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(tab(screen.get(), 0)).commit();
		fm.executePendingTransactions();
		// No wait here: the rows must be there at once, from the data the fragment kept.
		assertEquals("posts kept with a rebuilt view", 4, rows(tabList(screen.get(), 0)));
		screen.recreate();
		waitFor("first page after recreation", () -> rows(tabList(screen.get(), 0)) == 4);
		clickText(screen.get().findViewById(R.id.indicator), "热门");
		waitFor("hot posts after recreation", () -> rows(tabList(screen.get(), 1)) > 0);
		// Three requests in all: the first load, one after recreation and the hot tab, so the
		// detach and reattach sent none.
		assertEquals(List.of("1", "1", "2"), server.requestsTo("v3/sexonthe/next.do").stream().map(r -> r.get("commend_type")).toList());
	}

	@Test
	public void sideMenuSwitchesTopicTitleAndTabs() {
		barTab().findViewById(R.id.aixiu).performClick();
		BarListActivity activity = follow(BarListActivity.class);
		List<ResideMenuItem> items = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), ResideMenuItem.class, items);
		assertEquals(6, items.size());
		// Menu items 3 and 5 pick topics 4 and 6.
		int[] picks = {3, 5};
		String[] first = {"红烧肉做法", "新手机开箱"};
		for (int k = 0; k < picks.length; k++) {
			// The third tab is chosen first, so the check that the pager is back on tab 0 shows
			// the switch reset it.
			clickText(activity.findViewById(R.id.indicator), "精华");
			activity.findViewById(R.id.but_open).performClick();
			// Each pick must retitle the screen, return the pager to the first tab and request
			// that topic with commend_type 1.
			items.get(picks[k]).performClick();
			advance(100);
			assertEquals(TOPICS[picks[k]], text(activity.getWindow().getDecorView(), R.id.title));
			assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
			ListView list = tabList(activity, 0);
			waitFor("topic " + (picks[k] + 1), () -> rows(list) > 0);
			assertEquals(first[k], ((BarListModel) item(list, 0)).getTitle());
			List<Map<String, String>> sent = server.requestsTo("v3/sexonthe/next.do");
			assertEquals(String.valueOf(picks[k] + 1), sent.get(sent.size() - 1).get("topic_id"));
			assertEquals("1", sent.get(sent.size() - 1).get("commend_type"));
		}
	}

	@Test
	public void lockedModeHidesBackAndBackTwiceLogsOutAndExits() {
		new PreferenceHelper(RuntimeEnvironment.getApplication(), "setting").putBoolean("privacy", true);
		loginAs("2", "bob");
		// With privacy on and a user logged in, starting MainActivity leads straight to the locked
		// list.
		org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
		BarListActivity locked = follow(BarListActivity.class);
		// Locked mode hides the back button but keeps its space (INVISIBLE, not GONE).
		assertEquals(View.INVISIBLE, locked.findViewById(R.id.but_back).getVisibility());
		ListView list = tabList(locked, 0);
		waitFor("locked list", () -> rows(list) > 0);
		// The locked list asks with field_id 1119 instead of 1002.
		assertEquals("1119", server.requestsTo("v3/sexonthe/next.do").get(0).get("field_id"));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true: the first back press is consumed to show the exit toast.
		assertTrue(locked.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(locked.getString(R.string.exit_info), ShadowToast.getTextOfLatestToast());
		assertFalse(locked.isFinishing());
		assertExits(() -> locked.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(locked.isFinishing());
		waitFor("logout", () -> server.requestsTo("v3/user/logout.do").size() == 1);
		// The logout names the logged-in user.
		assertEquals("2", server.requestsTo("v3/user/logout.do").get(0).get("user_id"));
	}

	/** The list fragment the pager shows at the tab. */
	static Fragment tab(BarListActivity activity, int tab) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// instantiateItem returns the fragment the adapter already holds for that position, so the
		// live list is read.
		return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
	}

	static ListView tabList(BarListActivity activity, int tab) {
		// The fragment's view must exist; a tab whose view was not created yet would give null
		// here.
		return (ListView) tab(activity, tab).getView().findViewById(R.id.listView);
	}

	static void scrollToEnd(ListView list) {
		// Selecting the last data row, the footer left out, brings the list's end into view, which
		// makes the list ask for the next page.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		advance(100);
	}

	static void assertRow(ListView list, int i, String name, int sexIcon, String title, String content, String comments, int images) {
		View row = row(list, i);
		assertEquals(name + "|" + title + "|" + content + "|" + comments,
				text(row, R.id.name) + "|" + text(row, R.id.title) + "|" + text(row, R.id.text) + "|" + text(row, R.id.comments));
		// Compares the avatar's source resource id, not its pixels.
		assertEquals(sexIcon, shadowOf(((ImageView) row.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
		// The image count comes from the row grid's adapter, so images not laid out are counted
		// too.
		assertEquals(images, ((GridView) row.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	static void clickText(View root, String text) {
		List<TextView> all = new ArrayList<>();
		// Clicks the first TextView in depth-first order whose text matches exactly; fails if none
		// does.
		collect(root, TextView.class, all);
		for (TextView v : all) {
			if (text.equals(v.getText().toString())) {
				v.performClick();
				advance(100);
				return;
			}
		}
		throw new AssertionError("no " + text);
	}

	static <V> void collect(View v, Class<V> type, List<V> out) {
		// isInstance includes subclasses, so a Button is collected as a TextView.
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
	}

	/** Another user posts meanwhile, straight to the server. */
	static void postAs(int userId, String topic, String title) throws Exception {
		// Posts straight to the local test server's add.do as another user, past the app; the body
		// is a plain form with content x.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:6868/shop/app/v3/sexonthe/add.do").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("user_id=" + userId + "&topic_id=" + topic + "&title=" + title + "&content=x").getBytes(StandardCharsets.UTF_8));
		}
		// A 200 answer is required; the response stream is only opened and closed to finish the
		// exchange.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().close();
	}
}
