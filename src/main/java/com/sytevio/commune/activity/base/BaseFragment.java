/*
 * Base fragment that swaps itself for a LoadingFragment while content loads, and sends users with
 * no login to LoginActivity. showLoading hides this fragment, adds a LoadingFragment into
 * R.id.content and sets visible to false. hideLoading undoes that only when a LoadingFragment
 * exists and visible is false, so repeated or early calls do nothing. The attached activity is
 * held in a field from onAttach until onDetach.
 */
package com.sytevio.commune.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.personal.LoginActivity;

public class BaseFragment extends Fragment {

	private Activity activity;
	private LoadingFragment loadingFragment;
	/**
	 * True while this fragment is shown; it starts true, so a hideLoading call before any
	 * showLoading does nothing.
	 */
	private boolean visible = true;
	
	public String getStringRes(Context context, int restId) {
		return context.getResources().getString(restId);
	}
	
	public void startActivityWithExtra(Intent intent, String extra, int value) {
		intent.putExtra(extra, value);
		startActivity(intent);
	}
	
	public int getDimenPixelSize(Context context, int resId) {
		return context.getResources().getDimensionPixelSize(resId);
	}
	
	public void showLoading() {
		loadingFragment = new LoadingFragment();
		// commitAllowingStateLoss lets the swap run even after the activity state was saved, at
		// the cost of the transaction being lost if that state is restored.
		getFragmentManager().beginTransaction().hide(this).add(R.id.content, loadingFragment).commitAllowingStateLoss();
		visible = false;
	}
	
	public void hideLoading() {
		if (loadingFragment != null && !visible) {
			loadingFragment.removeLoading();
			// When the fragment is detached it is not re-shown, but visible still resets so a
			// later showLoading can run again.
			if (getActivity() != null) {
				getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
			}
			visible = true;
		}
	}
	
	/**
	 * Check whether user has logged in, if not, navigate to the login activity.
	 * 
	 * @return When user has logged in, return true. When user need login and this method
	 *  will start the login activity. The return value also false.
	 */
	public boolean checkLogin() {
		// A null user model means nobody is logged in.
		if (GlobalApplication.getInstance().getUserModel() == null) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return false;
		}
		return true;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public void onDetach() {
		this.activity = null;
		super.onDetach();
	}
}
