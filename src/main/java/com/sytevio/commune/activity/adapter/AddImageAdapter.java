/*
 * Shows a set of picked images in which entries flagged as add show an add button and every other
 * entry shows a sampled thumbnail loaded from its local path. The adapter, its holder and the two
 * delete listeners all work on the one images list passed in. Tapping a thumbnail opens a
 * confirmation dialog through DeleteImageClickListener. Confirming it removes that entry through
 * ConfirmDeleteListener, which then refreshes this adapter.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.AddImageModel;
import com.sytevio.commune.net.FileUtils;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.List;

public class AddImageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Package-visible because ConfirmDeleteListener removes from and appends to this same list
	 * object that the caller passed in.
	 */
	List<AddImageModel> images;
	private ImageDisplayer imageLoader;
	Context context;
	private OnClickListener addClickListener;
	
	public AddImageAdapter(Context context,List<AddImageModel> images,OnClickListener addClickListener){
		this.context = context;
		this.images = images;
		inflater = LayoutInflater.from(context);
		this.addClickListener = addClickListener;
		imageLoader = new ImageDisplayer(context);
	}
	
	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddImageViewHolder holder;
		if (convertView == null) {
			// The holder is created and stored as the view's tag only when a view is first
			// inflated; recycled views get it back from the tag.
			holder = new AddImageViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_bar_publish_item,parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		}else{
			holder = (AddImageViewHolder) convertView.getTag();
		}
		
		AddImageModel img = images.get(position);
		// Both branches set the image, scale type and click listener, so a recycled view picks up
		// the settings of the entry it now shows.
		if(img.isAdd()){
			holder.image.setImageResource(R.drawable.but_add_image);
			holder.image.setOnClickListener(addClickListener);
			holder.image.setScaleType(ScaleType.CENTER_INSIDE);
		}else{
			holder.image.setScaleType(ScaleType.CENTER_CROP);
			FileUtils.loadSampledImage(holder.image, img.getPath());
			// The position is captured at bind time, so confirming removes whatever entry sits at
			// that index when the dialog is answered.
			holder.image.setOnClickListener(new DeleteImageClickListener(this, position));
		}
			
		return convertView;
	}

}
