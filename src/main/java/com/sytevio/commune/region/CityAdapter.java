/*
 * Feeds CityDialog's list from the dialog's cities field, which is read afresh on each call, so
 * the rows follow that list. Rows are recycled through a CityViewHolder kept in the view tag.
 */
package com.sytevio.commune.region;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;

class CityAdapter extends BaseAdapter {

	final CityDialog dialog;

	CityAdapter(CityDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.cities.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CityViewHolder holder = null;
		if (convertView == null) {
			// Shares the row layout with ProvinceAdapter; the holder caches the row's views so
			// later binds skip findViewById.
			convertView = dialog.inflater.inflate(R.layout.dialog_list_item, null);
			holder = new CityViewHolder(dialog);

			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);

			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.textView.setText(dialog.cities.get(position).name);
		// The row layout's image is hidden on every bind, including recycled rows.
		holder.imageView.setVisibility(View.GONE);

		return convertView;
	}

}
