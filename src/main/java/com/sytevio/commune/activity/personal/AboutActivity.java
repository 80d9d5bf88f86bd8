/*
 * A static screen: onCreate fills the version text, and the back button closes it through the
 * swipe-back exit.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.NetworkUtils;

/**
 * About screen opened from the settings: the app's name and version, and a back button.
 */
public class AboutActivity extends SwipeBackActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			// Closes through the base class's scrollToFinish rather than finish().
			scrollToFinish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_about);
		// The version text that follows is the versionName with a leading v, or just "v" when
		// getVersionName returns "".
		findViewById(R.id.but_back).setOnClickListener(this);
		((TextView) findViewById(R.id.version)).setText("v" + NetworkUtils.getVersionName(this));
	}

}
