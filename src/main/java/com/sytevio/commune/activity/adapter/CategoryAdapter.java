/*
 * Lists shop categories as image-and-title rows, recycling each row through a CategoryViewHolder
 * kept in the view's tag. Every bind sets the category name, loads its image URL through
 * ImageDisplayer and attaches a new CategoryClickListener. That listener reads context from this
 * adapter's package-private field to open the category screen.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.CatTypeModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.List;

/**
 * 分类列表适配器
 * @see com.sytevio.commune.model.CatTypeModel
 */
public class CategoryAdapter extends BaseAdapter {
	
	/**
	 * Package-private so CategoryClickListener can start activities from it.
	 */
	Context context;
	
	private LayoutInflater inflater;
	
	private List<CatTypeModel>	categories;
	
	private ImageDisplayer imageLoader;
	
	public CategoryAdapter(Context context,List<CatTypeModel> categories){
		this.context = context;
		this.categories = categories;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer(context);
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryViewHolder holder = null;
		if(convertView==null){
			// Inflated with a null parent, so the layout root's layout params are not applied.
			convertView = inflater.inflate(R.layout.fragment_mall_find_cat_item, null);
			holder = new CategoryViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.tv1);
			convertView.setTag(holder);
		}else{
			// A recycled row reuses its holder and skips all findViewById calls.
			holder = (CategoryViewHolder) convertView.getTag();
		}
		CatTypeModel category = categories.get(position);
		holder.title.setText(category.getCat_name());
		imageLoader.displayImage(category.getImg_url(), holder.image);
		// A fresh listener is set on every bind, so a recycled row opens the category it now
		// shows, not the one it showed before.
		convertView.setOnClickListener(new CategoryClickListener(this, category));
		return convertView;
	}

}
