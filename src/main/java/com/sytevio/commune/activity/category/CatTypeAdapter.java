/*
 * Lists the popup's category types as text rows. It reuses recycled row views through a
 * PopupItemHolder tag and enables only the label whose position equals the popup's selectedIndex,
 * so the current choice stands apart.
 */
package com.sytevio.commune.activity.category;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.CatTypeModel;

import java.util.List;

// 产品分类菜单
class CatTypeAdapter extends BaseAdapter {
	final CategoryPopup popup;
	private List<CatTypeModel> items;

	/**
	 * items is a raw List that must hold CatTypeModel elements, because getView reads each one
	 * through the typed field.
	 */
	public CatTypeAdapter(CategoryPopup popup, List items) {
		this.popup = popup;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int item) {
		return items.get(item);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupItemHolder holder;
		if (convertView == null) {
			holder = new PopupItemHolder();
			convertView = popup.inflater.inflate(
					R.layout.popupwindow_menu_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.item_tv);
			convertView.setTag(holder);
		} else {
			holder = (PopupItemHolder) convertView.getTag();
		}
		holder.label.setText(items.get(position).getCat_name());
		// Both branches are needed, because a recycled view may still carry the enabled state of
		// the row it showed before.
		if (popup.selectedIndex == position){
			holder.label.setEnabled(true);
		}else{
			holder.label.setEnabled(false);
		}
		return convertView;
	}
}
