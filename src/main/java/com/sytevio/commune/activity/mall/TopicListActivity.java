/*
 * Shows topics loaded from the url extra. The topics list is handed to TopicListAdapter before the
 * request starts, and the loading dialog stays up while TopicListCallback handles the reply. Pull
 * refresh is off. Load-more is on, but onLoadMore only stops the footer, so no further page is
 * requested. Item clicks go to TopicListItemClickListener.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.View;

import com.aiqu.lib.view.xlistview.XListView;
import com.aiqu.lib.view.xlistview.XListViewListener;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.TopicListAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.TopicListModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends SwipeBackActivity implements View.OnClickListener, XListViewListener {
	private XListView listView;
	
	LoadingDialog loadingDialog;

	/**
	 * Package-visible so other classes in the package can fill it; the adapter was given this same
	 * list object.
	 */
	List<TopicListModel> topics;
	TopicListAdapter adapter;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_topic_list);

		initViews();
	}

	private void initViews() {
		url = getIntent().getStringExtra("url");

		findViewById(R.id.but_back).setOnClickListener(this);

		listView = (XListView) findViewById(R.id.listview);

		topics = new ArrayList<TopicListModel>();
		adapter = new TopicListAdapter(this,topics);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);

		loadingDialog = new LoadingDialog(this);

		listView.setOnItemClickListener(new TopicListItemClickListener(this));

		loadTopics();
	}

	private void loadTopics() {
		loadingDialog.show();
		
		RequestManager.getInstance().request(url,new TopicListCallback(this));
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		// Ends the load-more footer at once without requesting data.
		listView.stopLoadMore();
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
