/*
 * Hosts a three-tab post list for one board, plus a right-side drawer that switches among six
 * boards. initViews builds one BarListFragment per tab and hands the fragments to
 * PagerFragmentAdapter and the TabPageIndicator; selectTopic later refills that same fragments
 * list for a new board. Each fragment gets topic_id, field_id and a commend_type of its tab index
 * plus one. When the islock extra is true the activity runs in locked mode: the back button is
 * hidden, a shake detector and vibrator are set up, and the hardware back key must be pressed
 * twice within two seconds to log out and end the process.
 */
package com.sytevio.commune.activity.bar;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aiqu.lib.sensor.ShakeDetector;
import com.aiqu.lib.view.residemenu.ResideMenu;
import com.aiqu.lib.view.residemenu.ResideMenuItem;
import com.aiqu.lib.view.viewpageindicator.TabPageIndicator;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.PagerFragmentAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 棒橛儿吧列表页面
 */
public class BarListActivity extends SwipeBackActivity implements View.OnClickListener {

	/** tab名称 */
	private static final String[] tabTitles = new String[] { "\u65b0\u9c9c\u4e8b", "\u70ed\u95e8",
			"\u7cbe\u534e" };
	/** 抽屉里六大版块的名称 */
	private String[] categoryNames = new String[] { "\u7231\u79c0", "\u60c5\u8da3\u95ee\u7b54", "\u60c5\u611f\u8da3\u4e8b",
			"\u5410\u69fd\u641e\u7b11", "\u6027\u60c5\u64ad\u62a5", "\u60c5\u8da3\u5b66\u9662" };
	/** 主标题控件 */
	private TextView titleView;
	/** 打开菜单按钮 */
	ImageView openMenuButton;
	/** 是否为锁定模式 */
	private boolean isLocked;
	/** 当前的版块ID */
	private int topicId;
	// 抽屉菜单
	private ResideMenu resideMenu;
	// 菜单里的各个子项
	private ResideMenuItem menuItemLove;
	private ResideMenuItem menuItemQa;
	private ResideMenuItem menuItemEmotion;
	private ResideMenuItem menuItemJoke;
	private ResideMenuItem menuItemBroadcast;
	private ResideMenuItem menuItemCollege;
	/** 传给列表页的field_id */
	private int fieldId;
	private TabPageIndicator tabIndicator;
	ShakeDetector shakeDetector;
	private Vibrator vibrator;
	private PagerFragmentAdapter pagerAdapter;
	ViewPager viewPager;
	boolean isPendingExit = false;
	// 上次点击返回键的时间
	private long lastBackPressTime = 0;
	/**
	 * Passed to pagerAdapter in initViews; selectTopic clears and refills it in place and then
	 * notifies the adapter, so the list object itself is never replaced.
	 */
	List<BaseFragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_list);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shakeDetector and vibrator are only created in locked mode, hence the null checks before
		// stopping them.
		if (shakeDetector != null) {
			shakeDetector.stop();
		}
		if(vibrator!=null) {  
            vibrator.cancel();  
        }  
	}
	
	/**
	 * 初始化动态视图
	 */
	private void initViews() {
		// Board id defaults to 1 when the extra is missing; selectTopic later overwrites it from
		// the drawer index.
		topicId = getIntent().getIntExtra("topic_id", 1);

		fieldId = getIntent().getIntExtra("field_id", 0);
		findViewById(R.id.but_back).setOnClickListener(this);
		findViewById(R.id.but_send).setOnClickListener(this);

		openMenuButton = (ImageView) findViewById(R.id.but_open);
		openMenuButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getIntent().getStringExtra("title"));

		viewPager = (ViewPager) findViewById(R.id.pager);
		// With three tabs, a limit of 3 keeps every tab page alive while the user switches between
		// them.
		viewPager.setOffscreenPageLimit(3);
		fragments = new ArrayList<>();
		for (int i = 0; i < tabTitles.length; i++) {
			BarListFragment fragment = new BarListFragment(i);
			Bundle args = new Bundle();
			args.putInt("topic_id", topicId);
			// Tabs 0, 1 and 2 become commend_type 1, 2 and 3.
			args.putInt("commend_type", i + 1);
			args.putInt("field_id", fieldId);
			fragment.setArguments(args);
			fragments.add(fragment);
		}

		pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(),
				fragments, tabTitles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		tabIndicator.setViewPager(viewPager);
		tabIndicator.setOnPageChangeListener(new BarListPageChangeListener(this));

		// 侧边抽屉菜单
		initResideMenu();
		// Locked mode hides the back button, leaving the double back press in onKeyDown and the
		// BarListExitCallback shake listener.
		isLocked = getIntent().getBooleanExtra("islock", false);
			
		if (isLocked) {
			findViewById(R.id.but_back).setVisibility(View.INVISIBLE);
			vibrator=(Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);  
			shakeDetector = new ShakeDetector(BarListActivity.this);
			shakeDetector.setOnShakeListener(new BarListExitCallback(this));
		}
	}

	/**
	 * 手机摇晃反馈
	 */
	final void vibrate() {  
		// Waits 200 ms, vibrates 500 ms, and with repeat index 1 keeps repeating from the 500 ms
		// entry until cancel() in onDestroy. vibrator is only assigned in locked mode, so this
		// must only be called then.
		long [] pattern = {200,500};   
		vibrator.vibrate(pattern,1);  
    } 
	
	/**
	 * 发送退出登录请求
	 */
	private void logout() {
		// onKeyDown calls this right before finish() and System.exit(0); the result goes to
		// BarListLogoutCallback.
		RequestManager.getInstance().request("v3/user/logout.do", new BarListLogoutCallback(this));
	}

	/**
	 * 初始化抽屉菜单
	 */
	private void initResideMenu() {
		resideMenu = new ResideMenu(this);
		resideMenu.setBackground(R.drawable.bar_bg);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(new BarListMenuListener(this));
		resideMenu.setScaleValue(0.7f);
		menuItemLove = new ResideMenuItem(this, R.drawable.bar_residemenu1,
				categoryNames[0]);
		menuItemQa = new ResideMenuItem(this, R.drawable.bar_residemenu2,
				categoryNames[1]);
		menuItemEmotion = new ResideMenuItem(this, R.drawable.bar_residemenu3,
				categoryNames[2]);
		menuItemJoke = new ResideMenuItem(this, R.drawable.bar_residemenu4,
				categoryNames[3]);
		menuItemBroadcast = new ResideMenuItem(this,
				R.drawable.bar_residemenu5, categoryNames[4]);
		menuItemCollege = new ResideMenuItem(this, R.drawable.bar_residemenu6,
				categoryNames[5]);
		menuItemLove.setOnClickListener(this);
		menuItemQa.setOnClickListener(this);
		menuItemEmotion.setOnClickListener(this);
		menuItemJoke.setOnClickListener(this);
		menuItemBroadcast.setOnClickListener(this);
		menuItemCollege.setOnClickListener(this);

		// All six items go on the right side, the side that openMenu uses in onClick; with swiping
		// disabled below, that button is the way in.
		resideMenu.addMenuItem(menuItemLove, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(menuItemQa, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(menuItemEmotion, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(menuItemJoke, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(menuItemBroadcast, ResideMenu.DIRECTION_RIGHT);
		resideMenu.addMenuItem(menuItemCollege, ResideMenu.DIRECTION_RIGHT);

		// 禁用两个方向的滑动
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
	}

	/**
	 * 切换版块
	 */
	void selectTopic(int number) {
		// The drawer index is zero-based and board ids start at 1, so index 2 gives topicId 3 and
		// the title categoryNames[2]. fieldId is kept unchanged.
		topicId = number + 1;
		titleView.setText(categoryNames[number]);
		resideMenu.closeMenu();
		fragments.clear();
		for (int i = 0; i < tabTitles.length; i++) {
			BarListFragment fragment = new BarListFragment(i);
			Bundle args = new Bundle();
			args.putInt("topic_id", topicId);
			args.putInt("commend_type", i + 1);
			args.putInt("field_id", fieldId);
			fragment.setArguments(args);
			fragments.add(fragment);
		}
		pagerAdapter.notifyDataSetChanged();
		// After the adapter is notified, the indicator returns to the first tab.
		tabIndicator.setCurrentItem(0);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch on the activity goes through resideMenu first, and its result is returned as
		// the activity's.
		return resideMenu.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// An open drawer takes one back press and only closes.
		if (resideMenu.isOpened()) {
			resideMenu.closeMenu();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result=false;
	
		// Locked-mode back handling: a first press at t=10000 ms shows the exit toast and stores
		// 10000; a second press at 11500 ms is within 2000 ms, so logout is sent, the activity
		// finishes and the process exits. A second press at 13000 ms would instead show the toast
		// again and restart the window.
		if(isLocked && keyCode == KeyEvent.KEYCODE_BACK &&event.getAction() == KeyEvent.ACTION_DOWN){
		    if(System.currentTimeMillis() - lastBackPressTime > 2000) {
		         Toast.makeText(getApplicationContext(), R.string.exit_info, Toast.LENGTH_SHORT).show();  
		         lastBackPressTime = System.currentTimeMillis();
		    }else {
		    	logout();
		        finish();
		        System.exit(0);
		    }
		    // The key counts as consumed, so super.onKeyDown is not reached in locked mode.
		    result=true;
		}else{
	        result=super.onKeyDown(keyCode,event);	
	   	}
	
	    return result;
     }
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.but_open:
			resideMenu.openMenu(ResideMenu.DIRECTION_RIGHT);
			break;
		case R.id.but_send:
			// Publishing opens only when requireLogin() returns true; the new post page receives
			// the current board id.
			if (requireLogin()) {
				Intent intent = new Intent(this, BarPublishActivity.class);
				intent.putExtra("topic_id", topicId);
				startActivity(intent);
			}
			break;
		}

		// The switch above matches only view ids, so the drawer items are matched here by
		// reference; both checks run on every click.
		if (view == menuItemLove) {
			selectTopic(0);
		} else if (view == menuItemQa) {
			selectTopic(1);
		} else if (view == menuItemEmotion) {
			selectTopic(2);
		} else if (view == menuItemJoke) {
			selectTopic(3);
		} else if (view == menuItemBroadcast) {
			selectTopic(4);
		} else if (view == menuItemCollege) {
			selectTopic(5);
		}
	}

}
