/*
 * Mirrors a cart row's checkbox into the CarItemModel at that position in the adapter's items,
 * then asks the adapter's totalListener to recompute the total.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.CompoundButton;

import com.sytevio.commune.model.CarItemModel;

class CarCheckListener implements	CompoundButton.OnCheckedChangeListener {
	final CartAdapter adapter;
	private final int position;
	
	CarCheckListener(CartAdapter cartAdapter, int position) {
		adapter = cartAdapter;
		this.position = position;
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// position is fixed when the row is bound, so it must still index the same item when the
		// box changes.
		CarItemModel item = adapter.items.get(position);
		item.setChecked(isChecked);
		adapter.totalListener.updateTotal();
	}
}
