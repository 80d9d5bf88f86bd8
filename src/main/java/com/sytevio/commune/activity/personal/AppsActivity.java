/*
 * Shows a list of apps in a ListView. onCreate inflates the layout and calls initViews, which
 * creates appList, wraps it in an AppAdapter and starts the first load. loadApps shows the loading
 * dialog and sends a request to listUrl, handing this activity to AppListCallback, so the reply is
 * handled there. appList, adapter and progressDialog are package-private, so a callback in this
 * package can reach them.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.AppAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.AppModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class AppsActivity extends SwipeBackActivity implements View.OnClickListener {

	private ListView listView;
	int page = 1;
	List<AppModel> appList;
	AppAdapter adapter;
	LoadingDialog progressDialog;

	private String listUrl = "v3/app/list.do";

	/**
	 * Remembers the first visible position in preVisibleItem, which starts at -1 until the first
	 * onScroll call.
	 */
	AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		int preVisibleItem = -1;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// -1 means no scroll has been seen yet. After that, each call records the first
			// visible position whenever it moves up or down.
			if (preVisibleItem == -1) {
				preVisibleItem = firstVisibleItem;
			} else if (firstVisibleItem < preVisibleItem) {
				preVisibleItem = firstVisibleItem;
			} else if (firstVisibleItem > preVisibleItem) {
				preVisibleItem = firstVisibleItem;
			}
		}
	};

	private void initViews() {
		findViewById(R.id.but_back).setOnClickListener(this);
		// The list is created before the adapter, so the adapter is built around this same
		// instance.
		appList = new ArrayList<AppModel>();

		progressDialog = new LoadingDialog(this);

		listView = (ListView) findViewById(R.id.listview);
		adapter = new AppAdapter(this, appList);

		listView.setAdapter(adapter);
		loadApps(1);
	}

	private void loadApps(int page) {

		// The dialog is shown before the request is sent. Nothing in this class dismisses it, so
		// the reply handling has to close it.
		progressDialog.show();

		RequestManager.getInstance().request(listUrl, new AppListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_personal_apps);
		initViews();
	}

}
