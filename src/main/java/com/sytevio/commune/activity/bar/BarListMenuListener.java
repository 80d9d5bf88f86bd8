/*
 * Swaps the menu button image to match whether the reside menu is open or closed.
 */
package com.sytevio.commune.activity.bar;

import com.aiqu.lib.view.residemenu.ResideMenu;
import com.sytevio.commune.activity.R;

class BarListMenuListener implements ResideMenu.OnMenuListener {

	final BarListActivity activity;

	BarListMenuListener(BarListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void openMenu() {
		activity.openMenuButton.setImageResource(R.drawable.but_left);
	}

	@Override
	public void closeMenu() {
		activity.openMenuButton.setImageResource(R.drawable.but_right);
	}

}
