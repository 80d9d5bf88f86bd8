/*
 * Opens CategoryItemActivity for a tapped grid cell. It passes the cell's name as title and its
 * one-based position as parent_type; for example, the third cell (pos 2) sends 3.
 */
package com.sytevio.commune.activity.category;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CategoryFragment owner;
	
	CategoryItemClickListener(CategoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
		Intent intent = new Intent(owner.getActivity(), CategoryItemActivity.class);
		intent.putExtra("title", owner.categoryNames[pos]);
		intent.putExtra("parent_type", pos + 1);
		owner.startActivity(intent);
	}
}
