// Stand-in for the side menu library's item (com.aiqu.lib, not available here): an icon and a title.
package com.aiqu.lib.view.residemenu;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the icon before a white title, padded 12dp on all sides.
 */
public class ResideMenuItem extends LinearLayout {
	public ResideMenuItem(Context context, int icon, String title) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		ImageView iconView = new ImageView(context);
		iconView.setImageResource(icon);
		addView(iconView);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setPadding(padding, 0, 0, 0);
		addView(titleView);
	}
}
