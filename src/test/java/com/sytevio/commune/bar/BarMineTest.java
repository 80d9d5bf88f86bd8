/*
 * Tests the logged-in user's own community pages: the list of their posts with paging, opening and
 * deleting; the list of letter conversations with hiding and paging; and the chat screen with its
 * two sides, the pull for older messages, sending and deleting. mine opens one of these pages from
 * the community tab and waits for its first page, and titles and messages condense a list into a
 * string that is compared with known server data. Each test logs in first, because these pages
 * belong to a user, then checks both what the list shows and the parameters the test server
 * received.
 */
package com.sytevio.commune.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarLetterActivity;
import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.activity.bar.BarMyLettersActivity;
import com.sytevio.commune.activity.bar.BarMyPostActivity;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.model.FriendsModel;
import com.sytevio.commune.model.MessagesModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-12: my posts, my letters and the chat. */
public class BarMineTest extends BarTestBase {

	/**
	 * Clicks the tile, opens the activity that the click started (follow also checks its type) and
	 * returns its list once the first page has rows.
	 */
	static ListView mine(int tile, Class<? extends android.app.Activity> type) {
		barTab().findViewById(tile).performClick();
		ListView list = (ListView) follow(type).findViewById(R.id.listView);
		waitFor("first page", () -> rows(list) > 0);
		return list;
	}

	/**
	 * Joins the getSex_id values of the data rows with spaces, e.g. four rows give "16 14 13 10";
	 * an empty list gives "".
	 */
	static String titles(ListView list) {
		String out = "";
		for (int i = 0; i < rows(list); i++) {
			out += ((BarListModel) item(list, i)).getSex_id() + " ";
		}
		return out.trim();
	}

	@Test
	public void myPostsPageOpenAndLongPressDeletes() {
		loginAs("1", "alice");
		ListView list = mine(R.id.wodetie, BarMyPostActivity.class);
		// The first page holds four posts; only scrolling to the end fetches the fifth.
		assertEquals("16 14 13 10", titles(list));
		BarTopicsTest.assertRow(list, 3, "alice", R.drawable.sex_girl, "海边日落", "拍了几张照片。", "1 评论", 2);
		BarTopicsTest.scrollToEnd(list);
		waitFor("second page", () -> rows(list) == 5);
		assertEquals("16 14 13 10 1", titles(list));
		BarTopicsTest.scrollToEnd(list);
		// A further scroll to the end fetches nothing and shows the loading_end toast instead.
		assertEquals(list.getContext().getString(R.string.loading_end), ShadowToast.getTextOfLatestToast());
		tap(list, 2);
		Intent open = next(BarListDetailsActivity.class);
		// Row 2 is post 13, so its details open with post_param sex_id=13.
		assertEquals("sex_id=13", open.getStringExtra("post_param"));
		// Long-pressing row 1, post 14, and confirming removes it, and the first del.do call
		// carries sex_id 14.
		longPress(list, 1);
		confirm();
		waitFor("deleted", () -> rows(list) == 4);
		assertEquals("16 13 10 1", titles(list));
		assertEquals("14", server.requestsTo("v3/sexonthe/del.do").get(0).get("sex_id"));
		// A long press on the row's image grid must also start a delete; after the first delete
		// row 2 is post 10.
		press(list, 2, R.id.gridview, 1000);
		confirm();
		waitFor("deleted from its picture", () -> rows(list) == 3);
		assertEquals("16 13 1", titles(list));
		assertEquals("10", server.requestsTo("v3/sexonthe/del.do").get(1).get("sex_id"));
	}

	@Test
	public void noPostsLeftShowsEmptyView() {
		loginAs("4", "dave");
		ListView list = mine(R.id.wodetie, BarMyPostActivity.class);
		assertEquals("9 4", titles(list));
		// The empty view stays hidden while rows exist.
		assertEquals(View.GONE, list.getEmptyView().getVisibility());
		for (int k = 0; k < 2; k++) {
			longPress(list, 0);
			confirm();
			// left is an effectively final copy for the lambda, which cannot capture k: after the
			// first delete one row must remain, after the second none.
			int left = 1 - k;
			waitFor("deleted", () -> rows(list) == left);
		}
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		assertEquals("还没有发表帖子", text(list.getEmptyView(), R.id.tv));
	}

	@Test
	public void myLettersPageOpenChatAndLongPressHides() {
		loginAs("1", "alice");
		ListView list = mine(R.id.shexin, BarMyLettersActivity.class);
		assertEquals(4, rows(list));
		View first = row(list, 0);
		assertEquals("frank|8小时前|谢谢推荐", text(first, R.id.item_name) + "|" + text(first, R.id.item_time) + "|" + text(first, R.id.item_content));
		// getCreatedFromResId tells which drawable resource set the avatar, here sex_boy.
		assertEquals(R.drawable.sex_boy, shadowOf(((ImageView) first.findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());
		assertEquals("erin|16小时前|蛋糕好吃吗", text(row(list, 1), R.id.item_name) + "|" + text(row(list, 1), R.id.item_time) + "|" + text(row(list, 1), R.id.item_content));
		String last = ((FriendsModel) item(list, 3)).getFriend_id();
		// The long-click listener is called directly with the adapter position, data row 3 plus
		// the header count.
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 3), 3 + list.getHeaderViewsCount(), 0);
		confirm();
		waitFor("the last row sent hidden", () -> rows(list) == 3);
		// Hiding a conversation sends delhint.do with the friend_id of that row.
		assertEquals(last, server.requestsTo("v3/chatfriends/delhint.do").get(0).get("friend_id"));
		((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
		waitFor("second page", () -> rows(list) == 4);
		// With one row hidden, the next page's first conversation fills row 3.
		assertEquals("paging goes on after the hidden row", "bob", ((FriendsModel) item(list, 3)).getFriend_user_name());
		tap(list, 1);
		Intent chat = next(BarLetterActivity.class);
		// The partner's id comes as an int extra and the name as a string.
		assertEquals(5, chat.getIntExtra("friend_user_id", 0));
		assertEquals("erin", chat.getStringExtra("friend_user_name"));
	}

	@Test
	public void noLettersShowsEmptyView() {
		loginAs("6", "frank");
		ListView list = mine(R.id.shexin, BarMyLettersActivity.class);
		assertEquals(1, rows(list));
		longPress(list, 0);
		confirm();
		// Hiding the only conversation empties the list, so the empty view appears with its own
		// message.
		waitFor("hidden", () -> rows(list) == 0);
		assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
		assertEquals("您暂无任何消息.", text(list.getEmptyView(), R.id.tv));
	}

	@Test
	public void chatShowsSidesLoadsOlderSendsAndDeletes() {
		loginAs("1", "alice");
		ListView letters = mine(R.id.shexin, BarMyLettersActivity.class);
		// The chat partner is the fifth conversation, reached only after the second page loads.
		BarTopicsTest.scrollToEnd(letters);
		waitFor("second page", () -> rows(letters) == 5);
		tap(letters, 4);
		BarLetterActivity chat = follow(BarLetterActivity.class);
		ListView list = (ListView) chat.findViewById(R.id.listview);
		waitFor("messages", () -> rows(list) == 4);
		assertEquals("周末一起跑步吗|好啊|早上七点|没问题", messages(list));
		for (int i = 0; i < 4; i++) {
			// View types alternate 0, 1, 0, 1 here; type 0 is the logged-in user's side, as the
			// message sent below confirms.
			assertEquals("own messages on the own side", i % 2, list.getAdapter().getItemViewType(i + list.getHeaderViewsCount()));
		}
		assertEquals("没问题", text(row(list, 3), R.id.person_content));
		list.setSelection(0);
		advance(100);
		// With the list at its top, dragging down from y 5 to 600 is a pull that loads older
		// messages above the shown ones.
		drag(list, 5, 600);
		waitFor("older messages", () -> rows(list) == 6);
		assertEquals("你好，bob|你好，alice|周末一起跑步吗|好啊|早上七点|没问题", messages(list));
		List<Map<String, String>> sent = server.requestsTo("v3/chatmessages/list.do");
		// The second list.do request asks relative to the message that was first before the pull,
		// now at row 2, so its msg_id must match.
		assertEquals(((MessagesModel) item(list, 2)).getMsg_id(), sent.get(1).get("msg_id"));
		EditText box = (EditText) chat.findViewById(R.id.edit_message);
		box.setText("明天见");
		chat.findViewById(R.id.but_send).performClick();
		waitFor("sent", () -> rows(list) == 7);
		assertTrue(messages(list).endsWith("|没问题|明天见"));
		assertEquals(0, list.getAdapter().getItemViewType(6 + list.getHeaderViewsCount()));
		// The box is cleared after a successful send.
		assertEquals("", box.getText().toString());
		// The send goes to the chat partner, whose id is 2.
		assertEquals("2", server.requestsTo("v3/chatmessages/sendmsg.do").get(0).get("friend_user_id"));
		// The long click goes to the message's content view, not to the whole row.
		row(list, 6).findViewById(R.id.person_content).performLongClick();
		confirm();
		waitFor("deleted", () -> rows(list) == 6);
		assertTrue(messages(list).endsWith("|早上七点|没问题"));
		Map<String, String> del = server.requestsTo("v3/chatmessages/delmsg.do").get(0);
		assertEquals("the chat partner", "2", del.get("friend_user_id"));
	}

	/**
	 * Joins each data row's message with "|" and no trailing separator; an empty list gives "".
	 */
	static String messages(ListView list) {
		String out = "";
		for (int i = 0; i < rows(list); i++) {
			out += (i > 0 ? "|" : "") + ((MessagesModel) item(list, i)).getMessage();
		}
		return out;
	}
}
