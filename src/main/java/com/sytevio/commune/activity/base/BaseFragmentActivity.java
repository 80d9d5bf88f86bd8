/*
 * Activity base that reads login state from the application's user model. requireLogin starts
 * LoginActivity when no user is logged in and returns false, so callers can stop their own work in
 * that case.
 */
package com.sytevio.commune.activity.base;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.personal.LoginActivity;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Check whether the user login.
	 * 
	 * @return If logged in, return true; else return false;
	 */
	public boolean isLoggedIn() {
		return GlobalApplication.getInstance().getUserModel() != null;
	}

	/**
	 * Check whether the user login and navigate to the login activity if he
	 * hasn't logged in yet.
	 * 
	 * @return True if logged in, otherwise false.
	 */
	public boolean requireLogin() {
		if (!isLoggedIn()) {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}

		return true;
	}
}
