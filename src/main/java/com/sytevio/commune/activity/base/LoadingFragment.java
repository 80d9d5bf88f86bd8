/*
 * Full-area spinner used by BaseFragment.showLoading. It inflates the progress layout, spins the
 * loading image with the tip animation at constant speed, and removes itself when removeLoading is
 * called. After a configuration change the animation is restarted so it keeps running.
 */
package com.sytevio.commune.activity.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sytevio.commune.activity.R;

public class LoadingFragment extends Fragment {

	private Animation rotateAnimation;
	private ImageView loadingImage;
	
	public void removeLoading() {
		// Once detached there is no activity to reach the fragment manager, so nothing is removed
		// and the animation is left as it is.
		if (getActivity() != null) {
			loadingImage.clearAnimation();
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// getView is non-null here because onCreateView has already returned the inflated layout.
		loadingImage = (ImageView) getView().findViewById(R.id.loading_img);
		rotateAnimation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        // Linear interpolation keeps the rotation speed even instead of easing in and out on each
        // cycle.
        LinearInterpolator in = new LinearInterpolator();
        rotateAnimation.setInterpolator(in);
        loadingImage.startAnimation(rotateAnimation);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only an animation that has already begun is restarted; before onActivityCreated both
		// fields are still null.
		if (rotateAnimation != null && loadingImage != null
				&& rotateAnimation.hasStarted()) {
			loadingImage.clearAnimation();
			loadingImage.startAnimation(rotateAnimation);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_progress, container, false);
	}
}
