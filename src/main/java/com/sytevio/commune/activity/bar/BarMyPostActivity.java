/*
 * Lists the user's own posts in an XListView that pages by pull-up. Posts are fetched with no
 * parameters through PostsLoadCallback, first from postsUrl and then from nextUrl until it is
 * empty. stopRefreshing ends the list's refresh and load-more states. One
 * BarPostItemLongClickListener, created in the constructor, is shared by the adapter and the list,
 * and taps go to BarPostItemClickListener.
 */
package com.sytevio.commune.activity.bar;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.aiqu.lib.view.xlistview.XListView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.BarListAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * "我的帖子"页面
 */
public class BarMyPostActivity extends SwipeBackActivity implements View.OnClickListener, com.aiqu.lib.view.xlistview.XListViewListener {

	XListView listView;
	List<BarListModel> posts;
	BarListAdapter postsAdapter;
	private LoadingDialog loadingDialog;
	String nextUrl = "";
	AdapterView.OnItemLongClickListener itemLongClickListener;
	private String postsUrl = "v3/sexonthe/mypost.do";
	String deleteUrl = "v3/sexonthe/del.do";

	public BarMyPostActivity() {
		// Built in the constructor, so the instance already exists when initViews hands it to both
		// BarListAdapter and the list view.
		itemLongClickListener = new BarPostItemLongClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_mypost);
		initViews();
	}
	
	/**
	 * 从服务端获取我的帖子列表
	 * @param url 读取地址
	 */
	private void loadPosts(String url) {
		// A null parameter map is passed, so the page is chosen by the URL alone.
		RequestManager.getInstance().requestWithParams(url, null, new PostsLoadCallback(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		findViewById(R.id.but_back).setOnClickListener(this);

		loadingDialog = new LoadingDialog(this);
		listView = (XListView) findViewById(R.id.listView);

		posts = new ArrayList<>();
		postsAdapter = new BarListAdapter(this, posts, itemLongClickListener);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true, true);
		listView.setXListViewListener(this);
		listView.setAdapter(postsAdapter);
		listView.setOnItemClickListener(new BarPostItemClickListener(BarMyPostActivity.this));
		listView.setOnItemLongClickListener(itemLongClickListener);
		loadPosts(postsUrl);
	}
	
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// Also sets the list's refresh-time label to a fixed string.
		listView.setRefreshTime("\u521a\u521a");
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {
		// An empty nextUrl shows loading_end and stops the load-more state without sending a
		// request.
		if ("".equals(nextUrl)) {
			Toast.makeText(this, R.string.loading_end, Toast.LENGTH_SHORT).show();
			listView.stopLoadMore();
		} else {
			loadPosts(nextUrl);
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
