/*
 * A self-rescheduling Runnable on the activity's handler that ticks cart countdowns and redraws
 * the list.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.model.CarItemModel;

import java.util.List;

/**
 * Counts down the time_left of the cart's time-limited lines (flash sale, shake prize) once a
 * second while the cart screen is active, and redraws their badges.
 */
class CartCountdownTask implements Runnable {
	final BuyCarActivity activity;
	private final List<CarItemModel> items;

	CartCountdownTask(BuyCarActivity activity, List<CarItemModel> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void run() {
		// Returning without reposting ends the loop once the screen is inactive, so it must be
		// posted again to resume.
		if (!activity.isActive) {
			return;
		}
		for (CarItemModel item : items) {
			// Lines with act_type 0 are skipped, and a count stops at 0 rather than going
			// negative.
			if (item.getAct_type() != 0 && item.getTime_left() > 0) {
				item.setTime_left(item.getTime_left() - 1);
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.handler.postDelayed(this, 1000);
	}
}
