/*
 * Tests the categories tab, a category's product screen and the view history. A category screen
 * holds one fragment per sort tab, each with its own list. page() finds that list by the
 * fragment's "index" argument, and expect() polls until it shows exactly the given names. last()
 * reads the parameters of the latest recorded request to an endpoint, to check which filter or
 * sort was sent. Paging is driven by scrollToEnd until more rows or the loading-end toast appear.
 */
package com.sytevio.commune.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.category.CategoryItemActivity;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.activity.mall.SearchActivity;
import com.sytevio.commune.activity.personal.ProductHistoryActivity;
import com.sytevio.commune.net.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Jobs 8, 12, 13: the view history, the categories tab and a category's screen. */
public class CatalogueTest extends PersonalTestBase {

	static List<String> names(View list) {
		// The item_name texts of the visible rows, in screen order.
		return texts(list, R.id.item_name);
	}

	private View page(CategoryItemActivity screen, int index) {
		// The fragment manager's list may contain null slots, so those are skipped. The method
		// throws if no fragment has that index, for example before its tab was first shown.
		for (Fragment f : screen.getSupportFragmentManager().getFragments())
			if (f != null && f.getArguments().getInt("index") == index)
				return f.getView().findViewById(R.id.listView);
		throw new AssertionError("no page " + index);
	}

	private void expect(View list, String... shown) {
		expect(list, R.id.item_name, shown);
	}

	private CategoryItemActivity openCategory(int position) {
		// Opens the category at that grid position, as a tap on the categories tab would.
		View tab = startOnTab(R.id.tab_rb_2);
		((GridView) tab.findViewById(R.id.gridview)).performItemClick(null, position, position);
		return follow(main, CategoryItemActivity.class);
	}

	@Test
	public void categoriesTabOpensCategoriesAndSearches() {
		View tab = startOnTab(R.id.tab_rb_2);
		GridView grid = (GridView) tab.findViewById(R.id.gridview);
		String[] categories = main.getResources().getStringArray(R.array.category_items);
		assertEquals(9, grid.getAdapter().getCount());
		// For positions 0 and 4, the title comes from category_items at the same index, and
		// parent_type is the position plus one. Position 4 therefore sends 5.
		for (int i : new int[] {0, 4}) {
			grid.performItemClick(null, i, i);
			Intent opened = started(main, CategoryItemActivity.class);
			assertEquals(categories[i], opened.getStringExtra("title"));
			assertEquals(i + 1, opened.getIntExtra("parent_type", 0));
		}
		// With an empty field the button opens SearchActivity; with text it opens the results
		// screen instead.
		tab.findViewById(R.id.but).performClick();
		started(main, SearchActivity.class);

		EditText search = (EditText) tab.findViewById(R.id.edit_search);
		search.setText("夏季");
		tab.findViewById(R.id.but).performClick();
		ListProductActivity results = follow(main, ListProductActivity.class);
		expect(results.findViewById(R.id.listView), "碎花连衣裙", "纯棉圆领T恤", "雪纺长裙", "帆布双肩包");
		assertEquals("1001", server.requestsTo("v3/serch/serch.do").get(0).get("field_id"));
		search.setText("耳机");
		// The keyboard's search action acts like the button. The search history keeps the newest
		// query first.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		expect(follow(main, ListProductActivity.class).findViewById(R.id.listView), "无线蓝牙耳机");
		assertEquals(Arrays.asList("耳机", "夏季"),
				new PreferenceHelper(main, "SearchHis").getStringList("SearchHis_key"));
	}

	@Test
	public void categoryScreenFiltersSortsFlipsPriceAndEnds() {
		CategoryItemActivity screen = openCategory(0);
		assertEquals("女装", text(screen, R.id.title));
		View first = page(screen, 0);
		expect(first, "碎花连衣裙", "纯棉圆领T恤", "雪纺长裙");
		View filter = screen.findViewById(R.id.but_filter);
		// The filter button only becomes visible after the category's types have loaded.
		waitFor("filter", () -> filter.getVisibility() == View.VISIBLE);
		filter.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView types = (ListView) popup.getContentView().findViewById(R.id.listview);
		idle();
		assertEquals(3, types.getAdapter().getCount());
		// The popup lists three rows. Row 1 narrows the list to two items and sends the first
		// sub-type, "101", as product_type.
		types.performItemClick(types.getChildAt(1), 1, 1);
		expect(first, "碎花连衣裙", "雪纺长裙");
		assertEquals("the first sub-type can be picked", "101", last("v3/field/catproductlist.do").get("product_type"));

		// The indicator's first child holds the tab views. Tabs 1 to 3 each sort into their own
		// page.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		expect(page(screen, 1), "雪纺长裙", "碎花连衣裙", "纯棉圆领T恤");
		tabs.getChildAt(2).performClick();
		expect(page(screen, 2), "纯棉圆领T恤", "碎花连衣裙", "雪纺长裙");
		TextView price = (TextView) tabs.getChildAt(3);
		// The first tap on price sorts ascending and shows the up arrow. The second tap flips to
		// descending, with the down arrow and sort_type "3_1".
		price.performClick();
		expect(page(screen, 3), "纯棉圆领T恤", "碎花连衣裙", "雪纺长裙");
		assertEquals(R.drawable.tab_price_up, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
		price.performClick();
		expect(page(screen, 3), "雪纺长裙", "碎花连衣裙", "纯棉圆领T恤");
		assertEquals(R.drawable.tab_price_down, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals("3_1", last("v3/field/catproductlist.do").get("sort_type"));
		// Leaving the price tab clears its arrow. Returning reloads the page in the last
		// direction, and the arrow and the sent sort_type must agree. One more tap then flips back
		// to ascending.
		tabs.getChildAt(0).performClick();
		idle();
		assertEquals(null, price.getCompoundDrawables()[2]);
		int sent = server.requestsTo("v3/field/catproductlist.do").size();
		price.performClick();
		waitFor("price page reloaded", () -> server.requestsTo("v3/field/catproductlist.do").size() > sent);
		assertEquals(R.drawable.tab_price_down, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
		assertEquals("the arrow and the sort agree", "3_1", last("v3/field/catproductlist.do").get("sort_type"));
		price.performClick();
		expect(page(screen, 3), "纯棉圆领T恤", "碎花连衣裙", "雪纺长裙");
		tabs.getChildAt(0).performClick();
		idle();
		// Tapping the footer once the category has no more pages gives the loading-end toast.
		find(first, "查看更多").performClick();
		waitToast(screen.getString(R.string.loading_end));
	}

	@Test
	public void categoryScreenPagesToTheEnd() {
		CategoryItemActivity screen = openCategory(3);
		assertEquals("数码", text(screen, R.id.title));
		View first = page(screen, 0);
		expect(first, "无线蓝牙耳机", "快充充电宝", "智能手环", "机械键盘");
		// Each attempt scrolls again, because the next page arrives asynchronously and adds rows
		// that move the end.
		waitFor("second page", () -> {
			scrollToEnd(first);
			return names(first).contains("无线鼠标");
		});
		waitFor("end of the category", () -> {
			scrollToEnd(first);
			return screen.getString(R.string.loading_end).equals(ShadowToast.getTextOfLatestToast());
		});
	}

	@Test
	public void categoryScreenIsRecreatedWithItsPagesAndOutlivesAFailedPageAfterClosing() {
		((GridView) startOnTab(R.id.tab_rb_2).findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		// Built from the started intent, so the test holds the controller it needs for recreate
		// and destroy.
		ActivityController<CategoryItemActivity> screen = Robolectric.buildActivity(CategoryItemActivity.class,
				started(main, CategoryItemActivity.class)).setup();
		expect(page(screen.get(), 0), "无线蓝牙耳机", "快充充电宝", "智能手环", "机械键盘");
		// After recreation the pages are built anew and must show the same first page.
		screen.recreate();
		View first = page(screen.get(), 0);
		expect(first, "无线蓝牙耳机", "快充充电宝", "智能手环", "机械键盘");
		((ViewGroup) ((ViewGroup) screen.get().findViewById(R.id.indicator)).getChildAt(0)).getChildAt(1).performClick();
		expect(page(screen.get(), 1), "快充充电宝", "无线鼠标", "智能手环", "机械键盘");
		// With the server stopped, the next page request fails while the footer shows its loading
		// text. Even after the screen is destroyed, the failed load must end and the footer must
		// return.
		server.stop();
		scrollToEnd(first);
		assertNotNull(find(first, "正在加载..."));
		screen.destroy();
		waitFor("the failed page ends loading", () -> find(first, "查看更多") != null);
	}

	/** Taps the product a list shows under that name, as a finger would. */
	private static void tapProduct(View list, String name) {
		View v = find(list, name);
		// Climbs from the name's text view up to the first ancestor with a click listener, so the
		// tap lands on the row as a finger's would.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	/** Scrolls a list to its last row. */
	private static void scrollToEnd(View list) {
		ListView l = (ListView) list;
		// Idling first makes getCount current. Footers are left out, so a list with four data rows
		// and one footer selects position 3.
		idle();
		l.setSelection(l.getCount() - 1 - l.getFooterViewsCount());
		advance(50);
	}

	@Test
	@Config(qualifiers = "w320dp-h360dp")
	public void historyListsViewedProductsPagedAndClears() {
		loginAs("1", "alice");
		View tab = startOnTab(R.id.tab_rb_2);
		((EditText) tab.findViewById(R.id.edit_search)).setText("夏季");
		tab.findViewById(R.id.but).performClick();
		ListProductActivity results = follow(main, ListProductActivity.class);
		String[] viewed = {"碎花连衣裙", "纯棉圆领T恤", "雪纺长裙", "帆布双肩包"};
		expect(results.findViewById(R.id.listView), viewed);
		// The test waits for each product's info request before opening the next one. This keeps
		// the viewing order fixed, so history lists the products newest first.
		for (int i = 0; i < viewed.length; i++) {
			tapProduct(results.findViewById(R.id.listView), viewed[i]);
			follow(results, ProductActivity.class);
			int n = i + 1;
			waitFor("product " + n, () -> server.requestsTo("v3/product/info.do").size() == n);
		}

		View personal = showTab(R.id.tab_rb_4);
		((GridView) personal.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		ProductHistoryActivity history = follow(main, ProductHistoryActivity.class);
		assertEquals("浏览记录", text(history, R.id.title_tv));
		View list = history.findViewById(R.id.listView);
		expect(list, "帆布双肩包", "雪纺长裙", "纯棉圆领T恤", "碎花连衣裙");
		waitFor("second page", () -> {
			scrollToEnd(list);
			return names(list).contains("牛津纺衬衫");
		});
		waitFor("end of history", () -> {
			scrollToEnd(list);
			return history.getString(R.string.loading_end).equals(ShadowToast.getTextOfLatestToast());
		});
		// Clearing empties the list and sends exactly one delete request. Reopening the history
		// then shows no rows.
		click(history, R.id.but_clean);
		expect(list);
		assertEquals(1, server.requestsTo("v3/product/delviewlog.do").size());
		((GridView) personal.findViewById(R.id.gridview)).performItemClick(null, 3, 3);
		expect(follow(main, ProductHistoryActivity.class).findViewById(R.id.listView));
	}

	/**
	 * Parameters of the latest request recorded for path. Fails if there were none.
	 */
	private java.util.Map<String, String> last(String path) {
		List<java.util.Map<String, String>> sent = server.requestsTo(path);
		return sent.get(sent.size() - 1);
	}
}
