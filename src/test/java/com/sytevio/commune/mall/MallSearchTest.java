/*
 * Checks the search screen: typed queries, the hot keyword grid, the history grid, and the
 * fallback to a bundled keyword array when the keyword request fails. Screens open through the
 * base class helpers, and each grid is read through its adapter, so rows off screen count too.
 */
package com.sytevio.commune.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.mall.HotKeywordsFragment;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.mall.SearchActivity;
import com.sytevio.commune.activity.mall.SearchHistoryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Search by query, hot keyword or history. */
public class MallSearchTest extends MallTestBase {

	/**
	 * Returns the gridview of the first fragment of that type in the activity's fragment manager;
	 * if no such fragment exists it throws an AssertionError naming the type.
	 */
	private static GridView grid(SearchActivity search, Class<? extends Fragment> type) {
		for (Fragment f : search.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return (GridView) f.getView().findViewById(R.id.gridview);
			}
		}
		throw new AssertionError(type.getSimpleName());
	}

	@Test
	public void queryHotKeywordAndHistoryOpenSearchResults() {
		MainActivity main = startApp();
		click(main.findViewById(R.id.mall_search));
		// Builds the search screen from the intent the main screen started, and keeps the
		// controller so the screen can be paused and resumed later.
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, started(main, SearchActivity.class)).setup();
		SearchActivity search = controller.get();
		GridView hot = grid(search, HotKeywordsFragment.class);
		waitFor("hot keywords", () -> rows(hot, R.id.tv).size() == 5);
		assertEquals(Arrays.asList("连衣裙", "耳机", "坚果", "T恤", "双肩包"), rows(hot, R.id.tv));
		EditText edit = (EditText) search.findViewById(R.id.edit);
		// A query of only spaces must start nothing.
		edit.setText("  ");
		click(search.findViewById(R.id.but_search));
		assertNull("a blank query searches nothing", shadowOf(search).getNextStartedActivity());
		edit.setText("耳机");
		click(search.findViewById(R.id.but_search));
		ListProductActivity results = follow(search, ListProductActivity.class);
		assertEquals("耳机", text(results, R.id.title_tv));
		waitFor("results", () -> rows((android.widget.AbsListView) results.findViewById(R.id.listView), R.id.item_name).size() == 1);
		assertEquals(Arrays.asList("无线蓝牙耳机"), rows((android.widget.AbsListView) results.findViewById(R.id.listView), R.id.item_name));
		// The first search request sent field_id "1000" along with the typed query.
		Map<String, String> sent = server.requestsTo("v3/serch/serch.do").get(0);
		assertEquals("1000", sent.get("field_id"));
		// Position 2 is the third hot keyword. Its text goes both into the title and into the
		// serializable "map" extra under "keywords".
		hot.performItemClick(null, 2, 2);
		Intent keyword = started(search, ListProductActivity.class);
		assertEquals("坚果", keyword.getStringExtra("title"));
		assertEquals("坚果", ((HashMap<?, ?>) keyword.getSerializableExtra("map")).get("keywords"));
		// Pausing and resuming refreshes the history grid; only the typed query "耳机" is in it, not
		// the tapped hot keyword.
		controller.pause().resume();
		GridView history = grid(search, SearchHistoryFragment.class);
		assertEquals(Arrays.asList("耳机"), rows(history, R.id.tv));
		history.performItemClick(null, 0, 0);
		assertEquals("耳机", started(search, ListProductActivity.class).getStringExtra("title"));
	}

	@Test
	public void hotKeywordsFallBackToTheBundledListWhenTheRequestFails() {
		// Both API addresses point at a path the server doesn't answer, so the keyword request
		// fails.
		GlobalApplication.getInstance().setApiUrls("http://api1.mall.example:6868/none/", "http://api2.mall.example:6868/none/");
		SearchActivity search = open(SearchActivity.class, new Intent());
		GridView hot = grid(search, HotKeywordsFragment.class);
		// The adapter is set only once the request has failed, so the wait is for its presence
		// rather than for a row count.
		waitFor("bundled keywords", () -> hot.getAdapter() != null);
		assertEquals(Arrays.asList(search.getResources().getStringArray(R.array.search_hot)), rows(hot, R.id.tv));
	}
}
