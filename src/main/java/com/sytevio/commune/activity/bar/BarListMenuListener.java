package com.sytevio.commune.activity.bar;

import com.aiqu.lib.view.residemenu.ResideMenuListener;
import com.sytevio.commune.activity.R;

class BarListMenuListener implements ResideMenuListener {

	final BarListActivity activity;

	BarListMenuListener(BarListActivity activity) {
		this.activity = activity;
	}

	/**
	 * The menu button's icon tracks the menu state: but_left while open, but_right while closed.
	 */
	@Override
	public void onMenuOpened() {
		activity.openMenuButton.setImageResource(R.drawable.but_left);
	}

	@Override
	public void onMenuClosed() {
		activity.openMenuButton.setImageResource(R.drawable.but_right);
	}

}
