/*
 * A progress dialog that replaces the standard content with a single image spun by a loaded
 * animation. It stops that animation when the dialog is cancelled or dismissed, provided this
 * object is registered as the listener for those events.
 */
package com.sytevio.commune.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sytevio.commune.activity.R;

public class LoadingDialog extends ProgressDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {

	private ImageView loadingImage;
	private Animation rotateAnimation;

	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		loadingImage.clearAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		loadingImage = (ImageView) findViewById(R.id.loading_img);
		// The linear interpolator keeps the rotation speed constant, so a repeating spin does not
		// slow down at each turn.
		rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tip);
		LinearInterpolator linearInterpolator = new LinearInterpolator();
		rotateAnimation.setInterpolator(linearInterpolator);
		loadingImage.startAnimation(rotateAnimation);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		loadingImage.clearAnimation();
	}
}
