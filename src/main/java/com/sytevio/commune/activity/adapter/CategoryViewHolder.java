/*
 * Holds the image and title views of one category row for CategoryAdapter.getView, via the row's
 * tag.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryViewHolder {
	    
	ImageView image;
	TextView title;
	final CategoryAdapter adapter;
	
		    CategoryViewHolder(CategoryAdapter categoryAdapter) {
		    	adapter = categoryAdapter;
		    }
}
