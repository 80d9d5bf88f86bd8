/*
 * Backs a horizontal product strip. Each position binds one ProductModel's list image, name and
 * price into a recycled row whose views sit in a ProductViewHolder kept in the tag.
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
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.List;

/**
 * 商品横向滑动列表
 * 
 * @see com.sytevio.commune.model.ProductModel
 */
public class ProductHListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<ProductModel> products;

	private Context context;

	private ImageDisplayer imageLoader;

	public ProductHListAdapter(Context context, List<ProductModel> products) {
		this.context = context;
		// The list is held by reference, so changes to it show only after notifyDataSetChanged.
		this.products = products;
		imageLoader = new ImageDisplayer(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder = null;
		if (convertView == null) {
			holder = new ProductViewHolder();
			// Passing parent with false applies its layout params without attaching the row.
			convertView = inflater.inflate(R.layout.mall_product_hlistview_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		// The model is fetched per field by position, so the list must not change during the bind.
		imageLoader.displayImage(products.get(position).getList_img(), holder.image);
		holder.title.setText(products.get(position).getProduct_name());
		// String.valueOf gives the raw number, with no currency sign or fixed decimals.
		holder.price.setText(String.valueOf(products.get(position).getPrice()));
		return convertView;
	}
}
