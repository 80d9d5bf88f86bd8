/*
 * Opens CategoryItemActivity when a category row is tapped. It passes the category's name as
 * "title", plus its "parent_type" and "post_param", as extras, and starts the activity from the
 * owning adapter's context. The model is the one captured when the row was bound.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.category.CategoryItemActivity;
import com.sytevio.commune.model.CatTypeModel;

class CategoryClickListener implements View.OnClickListener {

	final CategoryAdapter adapter;
	private final CatTypeModel model;
	

		  CategoryClickListener(CategoryAdapter categoryAdapter, CatTypeModel category) {
		    this.adapter = categoryAdapter;
		    model = category;
		  }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context,CategoryItemActivity.class);
		intent.putExtra("title", this.model.getCat_name());
		intent.putExtra("parent_type",this.model.getParent_type());
		intent.putExtra("post_param", this.model.getPost_param());
		adapter.context.startActivity(intent);
	}

}
