/*
 * Tests the post details screen and what starts from it, and publishing a new post with photos.
 * details follows the app's own path from the community tab into the first topic, pages the list
 * as far as the wanted row needs, taps the row and waits until the replies request has been sent
 * and the last dialog has closed. The tests then check the header and the paged replies, the
 * poster-only filter, a reply refused before login and accepted after it, letters to the poster or
 * to a replier, the image gallery, and publishing with nine photos of which one is removed.
 * pickPhoto feeds photos through the camera or the gallery result, and the Gallery provider
 * answers media-store queries so a picked image resolves to a file path.
 */
package com.sytevio.commune.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarLetterActivity;
import com.sytevio.commune.activity.bar.BarListActivity;
import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.activity.bar.BarMyPostActivity;
import com.sytevio.commune.activity.bar.BarPublishActivity;
import com.sytevio.commune.activity.bar.ImageGalleryActivity;
import com.sytevio.commune.activity.personal.LoginActivity;
import com.sytevio.commune.model.AddImageModel;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.model.BarListReplyModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;

/** Jobs 5-9: post details, replying, letters from a post, the image gallery and publishing. */
public class BarPostTest extends BarTestBase {

	/** The details of the post in topic 1 (爱秀) at a row of its first two pages, opened from the list. */
	BarListDetailsActivity details(int row) {
		barTab().findViewById(R.id.aixiu).performClick();
		ListView list = BarTopicsTest.tabList(follow(BarListActivity.class), 0);
		waitFor("posts", () -> rows(list) == 4);
		// Rows 0 to 3 are on the first page; row 4 or higher needs the older page, which brings
		// the list to six rows.
		if (row >= 4) {
			BarTopicsTest.scrollToEnd(list);
			waitFor("older posts", () -> rows(list) == 6);
		}
		tap(list, row);
		BarListDetailsActivity d = follow(BarListDetailsActivity.class);
		// Both conditions are needed: the show.do request must have gone out and the latest dialog
		// must be closed, so the replies are in the list.
		waitFor("replies", () -> !server.requestsTo("v3/sexonthe/show.do").isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
		return d;
	}

	static ListView replies(Activity d) {
		return (ListView) d.findViewById(R.id.listview);
	}

	/**
	 * Formats a reply as user name and content joined by ":" for a compact comparison.
	 */
	static String reply(ListView list, int i) {
		BarListReplyModel r = item(list, i);
		return r.getUser_name() + ":" + r.getContent();
	}

	@Test
	public void detailsShowPostAndRepliesPageOnAndFilterThePoster() {
		BarListDetailsActivity d = details(5);
		ListView list = replies(d);
		// Row 5 is post 1, so the details ask with post_param sex_id=1.
		assertEquals("sex_id=1", server.requestsTo("v3/sexonthe/show.do").get(0).get("post_param"));
		// Adapter position 0 is the post header, which holds the post itself above the replies.
		android.view.View head = list.getAdapter().getView(0, null, list);
		assertEquals("alice|新人报到|大家好，我是alice。|6 评论", text(head, R.id.name) + "|" + text(head, R.id.title) + "|" + text(head, R.id.text) + "|" + text(head, R.id.comments));
		// list_head holds one child per post image, two for this post.
		assertEquals(2, ((LinearLayout) head.findViewById(R.id.list_head)).getChildCount());
		assertEquals(4, rows(list));
		assertEquals("bob:欢迎欢迎", reply(list, 0));
		// Floor labels count from 1, so data row 3 shows floor 4.
		assertEquals("第4楼", text(row(list, 3), R.id.index));
		scrollDown(list);
		waitFor("more replies", () -> rows(list) == 6);
		assertEquals("erin:你好呀", reply(list, 5));
		scrollDown(list);
		// A second scroll finds no further page and leaves exactly one footer.
		assertEquals("no more pages: the footer shows", 1, list.getFooterViewsCount());
		d.findViewById(R.id.but_filter).performClick();
		// Right after the click, before the clock moves, only the footer is counted: the adapter
		// must be told at once that the replies were cleared, or the list would still count the
		// old rows.
		assertEquals("the list is told the replies were cleared", 1, list.getCount() - list.getFooterViewsCount());
		advance(100);
		// The button label switches between the two modes on each click.
		assertEquals("查看全部", text(d.getWindow().getDecorView(), R.id.but_filter));
		waitFor("poster's replies", () -> rows(list) == 2);
		assertEquals("alice:谢谢大家", reply(list, 0));
		assertEquals("alice:好的", reply(list, 1));
		d.findViewById(R.id.but_filter).performClick();
		advance(100);
		waitFor("all replies", () -> rows(list) == 4);
		assertEquals("只看楼主", text(d.getWindow().getDecorView(), R.id.but_filter));
		String owners = "";
		for (Map<String, String> r : server.requestsTo("v3/sexonthe/show.do")) {
			owners += r.get("owner_id");
		}
		// owner_id over the four show.do requests: two unfiltered pages (0), the poster-only load
		// (1) and the reload of all (0), joined as "0010".
		assertEquals("0010", owners);
	}

	@Test
	public void replyIsSentShownLastAndBoxClearedRefusalToastsServerMessage() {
		BarListDetailsActivity d = details(4);
		EditText box = (EditText) d.findViewById(R.id.edit_message);
		box.setText("没登录的回复");
		d.findViewById(R.id.but_send).performClick();
		// A send while logged out shows the server's refusal as a toast and keeps the typed text
		// in the box.
		waitFor("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("没登录的回复", box.getText().toString());
		loginAs("4", "dave");
		box.setText("我也想要");
		d.findViewById(R.id.but_send).performClick();
		ListView list = replies(d);
		waitFor("reply shown", () -> rows(list) == 3);
		assertEquals("dave:我也想要", reply(list, 2));
		assertEquals("", box.getText().toString());
		// get(1) skips the refused first request; row 4 is post 2.
		Map<String, String> sent = server.requestsTo("v3/sexontheteply/reply.do").get(1);
		assertEquals("2|我也想要", sent.get("sex_id") + "|" + sent.get("content"));
	}

	@Test
	public void letterFromPostOrReplyOpensChatAfterLogin() {
		BarListDetailsActivity d = details(4);
		android.view.View head = replies(d).getAdapter().getView(0, null, replies(d));
		// The header's letter button goes to the poster and a reply's to its replier; without
		// login both open the login screen.
		head.findViewById(R.id.letter).performClick();
		next(LoginActivity.class);
		row(replies(d), 0).findViewById(R.id.letter).performClick();
		next(LoginActivity.class);
		loginAs("3", "carol");
		// After login the header's button opens the chat titled with the poster's name, and the
		// chat asks list.do with the poster as friend_user_id.
		head.findViewById(R.id.letter).performClick();
		BarLetterActivity chat = follow(BarLetterActivity.class);
		assertEquals("bob", text(chat.getWindow().getDecorView(), R.id.title));
		waitFor("messages", () -> server.requestsTo("v3/chatmessages/list.do").size() == 1);
		assertEquals("2", server.requestsTo("v3/chatmessages/list.do").get(0).get("friend_user_id"));
		row(replies(d), 0).findViewById(R.id.letter).performClick();
		Intent toReplier = next(BarLetterActivity.class);
		// The first reply's letter button carries that replier's id 1 and name.
		assertEquals(1, toReplier.getIntExtra("friend_user_id", 0));
		assertEquals("alice", toReplier.getStringExtra("friend_user_name"));
	}

	@Test
	public void postImageOpensGalleryOfThePostsImagesTapCloses() {
		BarListDetailsActivity d = details(3);
		// The post model arrives serialized in the opening intent; this post has three images.
		String[] urls = ((BarListModel) d.getIntent().getSerializableExtra("model")).getImg_urls();
		assertEquals(3, urls.length);
		assertTrue(urls[1].startsWith("http://api1.mall.example:6868/shop/images/"));
		// The image loader keys its memory cache by URL, "_" and the decoded size, so cached
		// matches by that prefix.
		waitFor("header images loaded from their URLs", () -> cached(urls[0]) && cached(urls[2]));
		LinearLayout images = (LinearLayout) d.findViewById(R.id.list_head);
		// Clicking the middle image opens the gallery with all the post's URLs in their order.
		images.getChildAt(1).findViewById(R.id.image).performClick();
		Intent show = next(ImageGalleryActivity.class);
		assertEquals(java.util.Arrays.asList(urls), java.util.Arrays.asList(show.getStringArrayExtra("img_urls")));
		ImageGalleryActivity gallery = open(ImageGalleryActivity.class, show);
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.view_pager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		advance(100);
		// A tap on a page's image closes the gallery.
		pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.image).performClick();
		assertTrue(gallery.isFinishing());
	}

	/**
	 * True when any memory-cache key starts with the URL and "_", i.e. the image was decoded at
	 * some size.
	 */
	static boolean cached(String url) {
		for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
			if (key.startsWith(url + "_")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void publishWithPhotosShowsInTopicAndMyPosts() throws Exception {
		barTab().findViewById(R.id.qingquwenda).performClick();
		BarListActivity topic = follow(BarListActivity.class);
		topic.findViewById(R.id.but_send).performClick();
		// Publishing needs a user: the first send opens the login screen.
		next(LoginActivity.class);
		loginAs("5", "erin");
		topic.findViewById(R.id.but_send).performClick();
		BarPublishActivity p = follow(BarPublishActivity.class);
		// An empty title is refused with a toast before anything is sent.
		p.findViewById(R.id.but_send).performClick();
		assertEquals("标题写点什么吧", ShadowToast.getTextOfLatestToast());
		GridView grid = (GridView) p.findViewById(R.id.gridview);
		// Registers Gallery under the media authority, so the content URI of a gallery pick
		// resolves to a file.
		Robolectric.buildContentProvider(Gallery.class).create("media");
		// One photo from the gallery and eight from the camera fill all nine slots, and the add
		// tile goes away once nine photos are held.
		pickPhoto(p, grid, 1);
		for (int n = 2; n <= 9; n++) {
			pickPhoto(p, grid, 0);
		}
		assertEquals("nine photos, no add tile", 9, grid.getCount());
		assertEquals(9, grid.getChildCount());
		// Tapping the fifth photo and confirming removes it; with eight photos the add tile comes
		// back as item 8, so the count stays 9.
		grid.getChildAt(4).findViewById(R.id.image).performClick();
		confirm();
		assertEquals(9, grid.getCount());
		assertTrue("the add tile is back", ((AddImageModel) grid.getAdapter().getItem(8)).isAdd());
		((EditText) p.findViewById(R.id.edit_title)).setText("新的问题");
		((EditText) p.findViewById(R.id.edit_message)).setText("八张图");
		p.findViewById(R.id.but_send).performClick();
		waitFor("published", p::isFinishing);
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
		Map<String, String> sent = server.requestsTo("v3/sexonthe/add.do").get(0);
		// The post goes to topic 2, the topic of the tile used above.
		assertEquals("2|新的问题|八张图", sent.get("topic_id") + "|" + sent.get("title") + "|" + sent.get("content"));

		barTab().findViewById(R.id.qingquwenda).performClick();
		ListView list = BarTopicsTest.tabList(follow(BarListActivity.class), 0);
		waitFor("topic posts", () -> rows(list) > 0);
		// The new post heads the topic's list with eight images and no comments, and the same
		// holds in my posts below.
		BarTopicsTest.assertRow(list, 0, "erin", R.drawable.sex_girl, "新的问题", "八张图", "0 评论", 8);
		barTab().findViewById(R.id.wodetie).performClick();
		ListView mine = (ListView) follow(BarMyPostActivity.class).findViewById(R.id.listView);
		waitFor("my posts", () -> rows(mine) > 0);
		BarTopicsTest.assertRow(mine, 0, "erin", R.drawable.sex_girl, "新的问题", "八张图", "0 评论", 8);
		String url = ((BarListModel) item(mine, 0)).getImg_urls()[7];
		// The URL is rewritten to the loopback host so the stored eighth image can be fetched from
		// the local test server.
		try (InputStream in = new java.net.URL(url.replace("api1.mall.example", "127.0.0.1")).openStream()) {
			assertTrue(in.readAllBytes().length > 0);
		}
	}

	/** Taps the add tile and takes a photo with the camera (0) or from the gallery (1). */
	static void pickPhoto(BarPublishActivity p, GridView grid, int source) throws Exception {
		// The short advance lets the grid lay out its children before its last child, the add
		// tile, is clicked.
		advance(50);
		grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.image).performClick();
		// Item 0 of the chooser is the camera, item 1 the gallery.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
		ShadowActivity.IntentForResult asked = shadowOf(p).getNextStartedActivityForResult();
		File photo;
		Intent result = new Intent();
		if (source == 0) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
			// The camera writes to the file named in EXTRA_OUTPUT, so the image is put there.
			photo = new File(((Uri) asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		} else {
			assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
			photo = File.createTempFile("gallery", ".png");
			// The gallery result carries a media URI whose last segment is the temp file's name;
			// Gallery.query maps that name back to the temp directory.
			result.setData(Uri.parse("content://media/external/images/media/" + photo.getName()));
		}
		// The same small PNG from the test resources serves as every photo.
		try (InputStream in = BarPostTest.class.getResourceAsStream("/images/red.png")) {
			Files.write(photo.toPath(), in.readAllBytes());
		}
		int before = grid.getCount();
		shadowOf(p).receiveResult(asked.intent, Activity.RESULT_OK, result);
		// The count grows by one until nine: 8 items (7 photos and the add tile) become 9 (8 and
		// the tile), and 9 (8 and the tile) stay 9 (9 photos, no tile).
		assertEquals("the grid is told of every change", Math.min(before + 1, 9), grid.getCount());
		advance(50);
	}

	/** The phone's media store: a picked image's file path by its name; a scanned file keeps its file URI. */
	public static class Gallery extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			// Answers with a file URI for the path given in arg, so a scanned file keeps its file
			// URI.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String sel, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(columns);
			// Returns one row holding the temp-directory path named by the URI's last segment;
			// selection and order are ignored, and exactly one column must be asked for, or
			// MatrixCursor rejects the row.
			c.addRow(new Object[] {new File(System.getProperty("java.io.tmpdir"), uri.getLastPathSegment()).getPath()});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	static void scrollDown(ListView list) {
		// Selects the last data row before the footer so the list sits at its bottom, then drags
		// 100 px upward near the lower edge, the scroll that asks for more replies.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		advance(100);
		drag(list, list.getHeight() - 20, list.getHeight() - 120);
		// The long advance lets the scroll settle and the page request finish.
		advance(1000);
	}
}
