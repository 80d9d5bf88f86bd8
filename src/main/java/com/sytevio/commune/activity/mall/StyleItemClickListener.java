/*
 * Binds one style grid. A tap marks that index in the grid's adapter, and then applyStyle copies
 * the matching value into the dialog's product.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.model.StylesModel;

class StyleItemClickListener implements AdapterView.OnItemClickListener {
	private final StylesModel model;
	final ProductSpecDialog dialog;
	private final StyleValueAdapter adapter;

	StyleItemClickListener(ProductSpecDialog dialog,
			StyleValueAdapter adapter, StylesModel model) {
		this.dialog = dialog;
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
		// The selection must be set first, because applyStyle reads it back from the adapter.
		adapter.setSelected(pos);
		dialog.applyStyle(this.model, this.adapter);
	}
}
