/*
 * Lists the user's chat partners from the friends URL in an XListView that pages by pull-up. The
 * first load shows a loading dialog, and each pull-up requests nextUrl through the same
 * LettersLoadCallback until nextUrl is empty. Taps and long presses on rows go to
 * BarLetterItemClickListener and BarLetterItemLongClickListener, which each receive this activity.
 */
package com.sytevio.commune.activity.bar;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.aiqu.lib.view.xlistview.XListView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.MyLettersAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.FriendsModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的私信页面
 */
public class BarMyLettersActivity extends SwipeBackActivity implements View.OnClickListener, com.aiqu.lib.view.xlistview.XListViewListener {

	XListView listView;
	List<FriendsModel> friends;
	MyLettersAdapter friendsAdapter;
	LoadingDialog loadingDialog;
	/** 好友列表地址 */
	private String listUrl = "v3/chatfriends/list.do";
	String deleteHintUrl = "v3/chatfriends/delhint.do";
	/**
	 * Starts as "", which onLoadMore treats as having no further page.
	 */
	String nextUrl = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_my_letters);
		initViews();
	}
	
	/**
	 * No parameters are sent, so the page is chosen by the URL alone; isFirstTime is also passed
	 * to the callback.
	 */
	private void loadFriends(String url, boolean isFirstTime) {
		if (isFirstTime) {
			// Only the first load shows the dialog; pull-up loads pass false.
			loadingDialog.show();
		}
		RequestManager.getInstance().request(url, new LettersLoadCallback(this, isFirstTime));
	}

	/**
	 * 初始化视图控件
	 */
	private void initViews() {
		findViewById(R.id.but_back).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listView);
		listView.setPullRefreshEnable(false);
		// Only pull-up paging is used. onRefresh is empty.
		listView.setPullLoadEnable(true, true);
		listView.setXListViewListener(this);

		friends = new ArrayList<>();
		friendsAdapter = new MyLettersAdapter(this, friends);
		listView.setAdapter(friendsAdapter);
		listView.setOnItemClickListener(new BarLetterItemClickListener(this));
		listView.setOnItemLongClickListener(new BarLetterItemLongClickListener(BarMyLettersActivity.this));

		loadingDialog = new LoadingDialog(this);
		// The first page comes from listUrl, and later pages come from whatever nextUrl holds.
		loadFriends(listUrl, true);
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {
		// Once nextUrl is empty, pull-up shows loading_end and calls listView.stopLoadMore() instead of
		// requesting.
		if ("".equals(nextUrl)) {
			Toast.makeText(this, R.string.loading_end, Toast.LENGTH_SHORT).show();
			listView.stopLoadMore();
		} else {
			loadFriends(nextUrl, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;

		default:
			break;
		}
	}

}
