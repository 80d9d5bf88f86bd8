/*
 * Row tag for CategoryAdapter that caches a grid cell's icon and label between reuses.
 */
package com.sytevio.commune.activity.category;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final CategoryFragment owner;
	
	ViewHolder(CategoryFragment owner){
		this.owner = owner;
	}
	
	public ImageView	icon;
	public TextView		label;

}
