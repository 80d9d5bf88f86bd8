/*
 * Callback that receives every touch event MainActivity dispatches, before its views do.
 */
package com.sytevio.commune.activity;

import android.view.MotionEvent;

/**
 * 
 * 视图接受的触摸事件派发处理器
 *
 */
public interface TouchEventListener {
	boolean onTouch(MotionEvent event);
}
