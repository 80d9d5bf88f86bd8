/*
 * Shows one style group's values in a grid with a single selected index. Only that cell gets the
 * checked background and a visible mark. ProductSpecDialog reads the index through getSelected
 * when it copies the value into its product.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.commune.activity.R;

class StyleValueAdapter extends BaseAdapter {
	String[] values;
	/**
	 * Starts at 0, so the first value is preselected.
	 */
	int selected;
	final ProductSpecDialog dialog;

	StyleValueAdapter(ProductSpecDialog dialog, String[] values) {
		this.values = values;
		this.dialog = dialog;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int selected) {
		this.selected = selected;
		// Redraws the grid so the highlight moves to the new index.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated on every call and convertView is not reused, so each redraw
		// rebuilds every cell.
		convertView = dialog.inflater.inflate(
				R.layout.popwindow_select_product_item, parent, false);
		TextView textView = (TextView) convertView.findViewById(R.id.tv);
		textView.setText(values[position]);
		if (this.selected == position) {
			convertView.setBackgroundResource(R.drawable.popwindow_select_product_checked);
			convertView.findViewById(R.id.mark).setVisibility(View.VISIBLE);
		} else {
			convertView.setBackgroundResource(R.drawable.popwindow_select_product_unchecked);
			convertView.findViewById(R.id.mark).setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
