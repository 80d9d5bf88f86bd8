/*
 * Drop-down list of category sub-types for CategoryItemActivity's filter button. It builds its
 * content from popupwindow_menu and feeds a CatTypeAdapter that reads the shared inflater and
 * selectedIndex. When a different row is tapped, it notifies the listener, moves the selection,
 * redraws the list and closes. Tapping the row that is already selected does nothing and leaves
 * the popup open.
 */
package com.sytevio.commune.activity.category;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.CatTypeModel;

import java.util.List;

public class CategoryPopup extends PopupWindow implements AdapterView.OnItemClickListener {
	private OnCategorySelectedListener listener;
	LayoutInflater inflater;
	private View contentView;
	private Context context;
	private ListView listView;
	/**
	 * Starts at 0, so the first sub-type shows as selected before any tap.
	 */
	int selectedIndex = 0;
	private List<CatTypeModel> items;

	public CategoryPopup(Context context, List<CatTypeModel> items) {
		super(context);

		this.context = context;
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentView = inflater
				.inflate(R.layout.popupwindow_menu, null);

		this.listView = (ListView) contentView.findViewById(R.id.listview);
		this.listView.setAdapter(new CatTypeAdapter(this, items));
		this.listView.setOnItemClickListener(this);

		this.setContentView(this.contentView);
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setOnCategorySelectedListener(OnCategorySelectedListener l) {
		this.listener = l;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (selectedIndex != position){
			if (listener != null) {
				// The listener runs before selectedIndex changes, so during the call the popup
				// still holds the old selection.
				listener.onCategorySelected(position, items.get(position));
			}
			selectedIndex = position;
			((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
			this.dismiss();
		}
	}
}
