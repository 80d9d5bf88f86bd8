/*
 * Shows an array of image URLs as a grid of thumbnails, one URL per position. Cells are recycled
 * through an ImageViewHolder kept in the view tag, and each bind loads its URL with
 * displayAbsoluteImage, with a small default drawable as the placeholder.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.net.ImageDisplayer;

/**
 * 图集数据适值器
 */
public class ImageGridAdapter extends BaseAdapter {

	private String[] urls;

	private ImageDisplayer imageLoader;

	private LayoutInflater inflater;

	public ImageGridAdapter(Context context, String[] urls) {
		this.urls = urls;
		imageLoader = new ImageDisplayer(context,R.drawable.default_image_small);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty array gives an empty grid.
		return urls.length;
	}

	@Override
	public Object getItem(int position) {
		return urls[position];
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder();
			// Passing parent with false applies the parent's layout params without attaching the
			// cell; the AdapterView adds it itself.
			convertView = inflater.inflate(R.layout.fragment_bar_list_gridview_thum, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		// Every bind reloads the URL, so a recycled cell gets the image for its new position.
		imageLoader.displayAbsoluteImage(urls[position], holder.image);
		return convertView;
	}
}
