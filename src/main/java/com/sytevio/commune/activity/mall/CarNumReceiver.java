/*
 * Receives cart-count update broadcasts and passes the "num" extra to the owning MallFragment's
 * badge. The fragment registers and unregisters this receiver.
 */
package com.sytevio.commune.activity.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytevio.commune.activity.GlobalApplication;

class CarNumReceiver extends BroadcastReceiver {
	final MallFragment fragment;
	
	CarNumReceiver(MallFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE".equals(action)) {
        	// A missing extra reads as 0, which hides the badge.
        	int count = intent.getIntExtra("num", 0);
        	fragment.setCarCount(count);
	        // The same count is also stored on the application instance through setCartCount.
	        GlobalApplication.getInstance().setCartCount(count);
        } 
    }
}
