/*
 * Feeds ProvinceDialog's list from the dialog's provinces field, which is read on each call. Rows
 * are recycled through a ProvinceViewHolder kept in the view tag.
 */
package com.sytevio.commune.region;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;

class ProvinceAdapter extends BaseAdapter {

	final ProvinceDialog dialog;

	ProvinceAdapter(ProvinceDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.provinces.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.provinces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ProvinceViewHolder holder = null;
		if (convertView == null) {
			// A row is inflated only when none is offered for reuse; later binds recover the
			// holder from the tag instead.
			convertView = dialog.inflater.inflate(R.layout.dialog_list_item, null);
			holder = new ProvinceViewHolder(dialog);

			holder.textView = (TextView) convertView.findViewById(R.id.text);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);

			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		// Only the text is bound; unlike CityAdapter, this leaves the image's visibility as the
		// layout sets it.
		holder.textView.setText(dialog.provinces.get(position).name);

		return convertView;
	}

}
