// Stand-in for the utility library's shake detector (com.aiqu.lib, not available here): listens to
// the accelerometer from construction until stop(), and reports a shake when the acceleration
// exceeds twice gravity, at most once a second.
package com.aiqu.lib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

public class ShakeDetector implements SensorEventListener {
	private static final float THRESHOLD = 2f * SensorManager.STANDARD_GRAVITY;
	private static final long GAP_MS = 1000;
	private final SensorManager sensorManager;
	private OnShakeListener listener;
	private long lastShake = -GAP_MS;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	public void start() {
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		long now = SystemClock.uptimeMillis();
		if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD && now - lastShake >= GAP_MS) {
			lastShake = now;
			if (listener != null) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
