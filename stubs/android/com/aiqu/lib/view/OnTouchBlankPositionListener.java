// Stand-in for the widget library's blank-tap listener (com.aiqu.lib, not available here).
package com.aiqu.lib.view;

import android.view.MotionEvent;

public interface OnTouchBlankPositionListener {
	/** A tap landed on the grid outside every cell; the event is the one that ended the tap. */
	void onTouchBlankPosition(MotionEvent event);
}
