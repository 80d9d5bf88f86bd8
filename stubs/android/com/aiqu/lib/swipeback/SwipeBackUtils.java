// Stand-in for the swipe-back library's helper (com.aiqu.lib, not available here).
package com.aiqu.lib.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

public class SwipeBackUtils {
	/** Makes the window see-through, so the screen beneath shows while this one slides away. */
	public static void convertActivityToTranslucent(Activity activity) {
		activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
