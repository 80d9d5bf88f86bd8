/*
 * Main screen that hosts four tab fragments switched by a radio group. onCreate starts the push
 * service, then either redirects to a locked list screen and finishes, or builds the views.
 * initViews shows a welcome overlay and fades it out after a two-second delay. Back must be
 * pressed twice within two seconds to log out and end the process. Every touch is passed to the
 * registered listeners before normal dispatch.
 */
package com.sytevio.commune.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevio.commune.activity.adapter.TabSwitcher;
import com.sytevio.commune.activity.bar.BarFragment;
import com.sytevio.commune.activity.bar.BarListActivity;
import com.sytevio.commune.activity.base.BaseFragmentActivity;
import com.sytevio.commune.activity.category.CategoryFragment;
import com.sytevio.commune.activity.mall.MallFragment;
import com.sytevio.commune.activity.personal.PersonalFragment;
import com.sytevio.commune.net.PreferenceHelper;
import com.sytevio.commune.net.NetworkUtils;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.PushPrefs;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity{
	private RadioGroup tabGroup;
	private List<Fragment> fragments;
	private PreferenceHelper cacheStore;
	
	private TextView versionText;
	View welcomeView;
	Animation welcomeAnimation;
	/**
	 * The return value of each listener's onTouch is ignored, and dispatch always continues to the
	 * views.
	 */
	private ArrayList<TouchEventListener> touchListeners = new ArrayList<TouchEventListener>(10);
	
	private void initViews(){
		cacheStore = new PreferenceHelper(this, "cache_mall_file");
		tabGroup=(RadioGroup)findViewById(R.id.tab_rg_menu);
		welcomeView=findViewById(R.id.welcome);
		versionText = (TextView)findViewById(R.id.version);
		versionText.setText("V " + NetworkUtils.getAppVersion(this)	+ "  版本");
		fragments=new ArrayList<Fragment>();
		fragments.add(new MallFragment());
		fragments.add(new CategoryFragment());
		fragments.add(new BarFragment());
		fragments.add(new PersonalFragment());
		// The list order fixes each tab's index: 0 mall, 1 category, 2 bar, 3 personal.
		new TabSwitcher(this,fragments,R.id.tabcontent,tabGroup).setTabSwitchListener(new TabCheckedListener(this) );
		
        welcomeAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_welcome);
        // The Handler binds to the UI thread's looper because onCreate runs there, and the fade
        // starts after 2000 ms.
        new Handler().postDelayed(new DelayedWelcomeTask(this), 2000);
	}
	
	/**
	 * Time of the last back press that only showed the exit toast; 0 means there has been none
	 * yet.
	 */
	private long lastBackPress = 0;
	
	private void logout(){
		RequestManager.getInstance().request("v3/user/logout.do", new LogoutCallback(this));
	}
	
	public PreferenceHelper getCacheStore() {
		return cacheStore;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for(TouchEventListener l : touchListeners){
			l.onTouch(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		com.baidu.android.pushservice.PushManager.startWork(getApplicationContext(), 0, PushPrefs.getMetaData(this,"api_key"));
		PreferenceHelper prefs = new PreferenceHelper(this,"setting");
		boolean showLock = prefs.getBoolean("privacy", false);
		boolean isMain = getIntent().getBooleanExtra("isMain", false);
		 // With the privacy lock on, this screen is replaced by the locked list unless it was
		 // opened with isMain set to true.
		 if(showLock && !isMain){
			 Intent intent = new Intent(this, BarListActivity.class);
			 intent.putExtra("topic_id", 1);
			 intent.putExtra("title", "爱秀");
			 intent.putExtra("field_id",1119);
			 intent.putExtra("islock",true);
			 startActivity(intent);
			 finish();
		 }else{
			 initViews();
		 }

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			long current = System.currentTimeMillis();
			// Example: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only show the
			// toast again and restart the window.
			if (current - lastBackPress > 2000) {
				Toast.makeText(getApplicationContext(), R.string.exit_info,
						Toast.LENGTH_SHORT).show();
				lastBackPress = current;
				return true;
			} else {
				// The logout request is only sent; finish and System.exit run straight after,
				// without waiting for its result.
				logout();
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// A re-delivered intent hides the welcome overlay and returns to the first tab.
		welcomeView.setVisibility(View.GONE);
		tabGroup.check(R.id.tab_rb_1);
	}

}
