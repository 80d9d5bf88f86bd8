/*
 * Timed snap-up screen with three tabs that share one ListView. On start it shows the loading
 * dialog and requests the timed endpoint, with SnapupCallback handling the reply and the type
 * extra choosing field_id. adapter1 to adapter3 and task1 to task3 are package-visible and are
 * only read here. Each tab puts its adapter on the list when that adapter exists, and onDestroy
 * cancels every timer that was created.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.SnapupAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.HashMap;

public class SnapupActivity extends SwipeBackActivity implements View.OnClickListener {
	TextView tab1View;
	TextView tab2View;
	TextView tab3View;
	
	ListView listView;

	SnapupAdapter adapter1, adapter2, adapter3;
	
	SnapupCountdownTimer task1, task2, task3;

	LoadingDialog loadingDialog;
	private String timedUrl = "v3/activity/timed.do";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_snapup);
		
		initViews();
	}

	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.but_back).setOnClickListener(this);
		
		//获取传过来的type，以确定究竟是哪一个
		int type = getIntent().getIntExtra("type", 0);

		tab1View = (TextView) findViewById(R.id.tab1);
		tab2View = (TextView) findViewById(R.id.tab2);
		tab3View = (TextView) findViewById(R.id.tab3);
		tab1View.setOnClickListener(this);
		tab2View.setOnClickListener(this);
		tab3View.setOnClickListener(this);
		
		// Runs before listView is assigned, so here it only marks tab 1 as selected: adapter1 is
		// still null and setAdapter is skipped.
		switchTab(1);

		listView = (ListView) findViewById(R.id.listview);

		HashMap<String,Object> map = new HashMap<String, Object>();
		if (type==0) {
			map.put("field_id", "1020");
		}else{
			map.put("field_id", "1021");
		}
		loadingDialog.show();
		RequestManager.getInstance().requestWithParams(timedUrl, map, new SnapupCallback(this));
	}
	
	/**
	 * A tab whose adapter is still null leaves the ListView showing whatever list it already had.
	 */
	void switchTab(int index) {
		tab1View.setEnabled(true);
		tab2View.setEnabled(true);
		tab3View.setEnabled(true);
		switch (index) {
		case 1:
			tab1View.setEnabled(false);
			if(adapter1!=null){
				listView.setAdapter(adapter1);
			}
			break;
		case 2:
			tab2View.setEnabled(false);
			if(adapter2!=null){
				listView.setAdapter(adapter2);
			}
			break;
		case 3:
			tab3View.setEnabled(false);
			if(adapter3!=null)
				listView.setAdapter(adapter3);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;

		case R.id.tab1:
			switchTab(1);
			break;
		case R.id.tab2:
			switchTab(2);
			break;
		case R.id.tab3:
			switchTab(3);
			break;
		}
	}
	
	/**
	 * Each timer is null-checked because only the ones that were created need cancelling.
	 */
	@Override
	protected void onDestroy() {
		if(task1!=null)
			task1.cancel();
		if(task2!=null)
			task2.cancel();
		if(task3!=null)
			task3.cancel();
		super.onDestroy();
	}
}
