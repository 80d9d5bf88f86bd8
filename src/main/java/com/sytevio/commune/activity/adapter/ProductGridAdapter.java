/*
 * Shows products in a grid in which each cell holds an image, a price and a discount text. Cells
 * are inflated once against the parent without being attached to it. Their views are kept in a
 * ProductGridViewHolder stored as the view's tag and rebound on every getView call.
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

import java.util.ArrayList;

public class ProductGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ProductModel> products;

	private ImageDisplayer imageLoader;


	public ProductGridAdapter(Context context, ArrayList<ProductModel> products) {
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
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductGridViewHolder holder;
		if (convertView == null) {
			holder = new ProductGridViewHolder();
			// Passing the parent with attachToRoot false lets the root's layout parameters take
			// effect while leaving it to the grid to attach the cell.
			convertView = inflater.inflate(R.layout.fragment_mall_find_item2, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.discount = (TextView) convertView.findViewById(R.id.discount);
			convertView.setTag(holder);
		} else {
			holder = (ProductGridViewHolder) convertView.getTag();
		}
		
		// Every view is rewritten on each bind, so a recycled cell shows only this product's data;
		// the price goes through String.valueOf, and the discount is set as returned.
		ProductModel product = products.get(position);
		imageLoader.displayImage(product.getList_img(), holder.image);
		holder.price.setText(String.valueOf(product.getPrice()));
		holder.discount.setText(product.getDiscount());
		
		return convertView;
	}
	

}
