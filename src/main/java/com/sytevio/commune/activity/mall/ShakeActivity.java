/*
 * Shake screen. It shows the current shake count from GlobalApplication in a formatted label,
 * plays the image's frame animation and registers ShakeCallback with a ShakeDetector. onDismiss,
 * acting as a dialog dismiss listener, restarts the detector and the animation. onDestroy stops
 * the detector and any vibration that is still running.
 */
package com.sytevio.commune.activity.mall;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aiqu.lib.sensor.ShakeDetector;
import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.widget.LoadingDialog;

public class ShakeActivity extends SwipeBackActivity implements DialogInterface.OnDismissListener, View.OnClickListener{
	TextView countText;
	private ImageView shakeImage;

	ShakeDetector shakeDetector;
	Vibrator vibrator;

	String countFormat;
	AnimationDrawable shakeAnim;

	String shakeUrl = "v3/activity/shake.do?field_id=1021";

	int shakeCount=0;
	boolean shaking = false;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_shake);

		initViews();
	}

	private void initViews() {
		findViewById(R.id.but_back).setOnClickListener(this);

		shakeImage = (ImageView) findViewById(R.id.image);
		countText = (TextView) findViewById(R.id.text);

		loadingDialog = new LoadingDialog(this);
		shakeDetector = new ShakeDetector(this);
		vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);

		countFormat = getString(R.string.shake_count_current);

		// The starting count comes from GlobalApplication.getShakeCount(). shake_count_current must
		// hold one integer placeholder for it.
		shakeCount = GlobalApplication.getInstance().getShakeCount();
		String text = String.format(countFormat,shakeCount);
		countText.setText(text);
		// The image in the layout must carry an AnimationDrawable, or this cast throws
		// ClassCastException.
		shakeAnim=(AnimationDrawable) shakeImage.getDrawable();
		shakeAnim.start();
		shakeDetector.setOnShakeListener(new ShakeCallback(this));
	}

	/**
	 * Stopping the detector ends shake callbacks, and cancel() ends the repeating vibration
	 * started by vibrateDevice.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shakeDetector != null) {
			shakeDetector.stop();
		}
		if (vibrator != null) {
			vibrator.cancel();
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		shakeDetector.start();
		if (shakeAnim!=null) {
			shakeAnim.start();
		}
	}

	/**
	 * Waits 200 ms, then vibrates for 500 ms. Because the repeat index is 1 and not -1, the
	 * pattern keeps repeating until vibrator.cancel() is called, which onDestroy does.
	 */
	final void vibrateDevice(){
		long [] pattern = {200,500};
		vibrator.vibrate(pattern, 1);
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
