/*
 * Feeds CategoryFragment's grid with one cell per category name. Each cell shows the name and the
 * image at the same index of the fragment's categoryImages, on a background chosen by position.
 * Recycled cells keep their views in a ViewHolder tag.
 */
package com.sytevio.commune.activity.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;

class CategoryAdapter extends BaseAdapter {
	final CategoryFragment owner;
	private String[] names;
	private LayoutInflater inflater;

	public CategoryAdapter(CategoryFragment owner, String[] names, int[] images, Context context) {
		this.owner = owner;
		this.names = names;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int item) {
		return names[item];
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	// 创建View方法
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.fragment_category_item,
					null);
			holder = new ViewHolder(owner);
			holder.label = (TextView) convertView.findViewById(R.id.item_tv);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.label.setText(names[position]);
		// Indexes the owner's categoryImages by position, so that array needs an entry for every
		// name or this throws ArrayIndexOutOfBoundsException.
		holder.icon.setImageResource(owner.categoryImages[position]);
		
		// Positions 0 to 2 get the first background, 3 to 5 the second, and 6 onward the third;
		// for example, position 4 matches neither test and gets bg_2.
		if (position < 3){
			convertView.setBackgroundResource(R.drawable.but_category_bg_1);
		}else if (position > 5){
			convertView.setBackgroundResource(R.drawable.but_category_bg_3);
		}else{
			convertView.setBackgroundResource(R.drawable.but_category_bg_2);
		}
		
		return convertView;
	}
}
