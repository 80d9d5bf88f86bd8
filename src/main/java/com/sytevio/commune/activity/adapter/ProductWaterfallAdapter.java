/*
 * Backs a product list that can grow at either end or be replaced in place. The three mutators
 * change the caller's list but do not call notifyDataSetChanged, so the caller has to call it for
 * the view to redraw. Each cell passes the model's image width and height to a ScaleImageView
 * before loading the image, then binds name, price and sales. Tapping a cell opens ProductActivity
 * through ProductWaterfallClickListener.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aiqu.lib.view.ScaleImageView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.List;

public class ProductWaterfallAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ProductModel> products;
	private ImageDisplayer imageLoader;
	Context context;

	public ProductWaterfallAdapter(Context context, List<ProductModel> products) {
		this.context = context;
		this.products = products;
		imageLoader = new ImageDisplayer(context,R.drawable.default_image_waterfall);
		inflater = LayoutInflater.from(context);
	}
	
	public void addProducts(List<ProductModel> products){
		this.products.addAll(products);
	}
	public void prependProducts(List<ProductModel> products){
		// getItemId returns the position, so after a prepend every earlier item reports a new id;
		// the click listeners hold the product itself and are unaffected.
		this.products.addAll(0, products);
	}
	
	/**
	 * Clears and refills the same list object instead of replacing the reference, so anyone else
	 * holding that list sees the new contents.
	 */
	public void replaceProducts(List<ProductModel> products){
		this.products.clear();
		this.products.addAll(products);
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
		ProductWaterfallViewHolder holder;
		ProductModel product = products.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_mall_home_item,null);
			holder = new ProductWaterfallViewHolder(this);
			holder.image = (ScaleImageView) convertView.findViewById(R.id.item_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.price = (TextView) convertView.findViewById(R.id.item_price);
			holder.sold = (TextView) convertView.findViewById(R.id.item_sold);
			convertView.setTag(holder);
		} else {
			holder = (ProductWaterfallViewHolder) convertView.getTag();
		}
		// Width and height are set on every bind, before the load call, so a recycled cell carries
		// this product's values rather than those of the product it showed before.
		holder.image.setImageWidth(product.getImg_width());
		holder.image.setImageHeight(product.getImg_height());
		imageLoader.displayImage(product.getList_img(), holder.image);
		holder.name.setText(product.getProduct_name());
		holder.price.setText(String.valueOf(product.getPrice()));
		holder.sold.setText(String.valueOf(product.getSales()));
		// The whole cell is the click target, and each bind replaces its listener with one bound
		// to the current product.
		convertView.setOnClickListener(new ProductWaterfallClickListener(this, product));
		return convertView;
	}
	
	
	
}
