/*
 * Shows topics as rows with a name and an image. The images are loaded through an ImageDisplayer
 * constructed with the default_image_ad drawable. Rows are inflated once and kept in a
 * TopicViewHolder stored as the tag.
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
import com.sytevio.commune.model.TopicsModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TopicsModel> topics;
	private ImageDisplayer imageLoader;
	private Context context;

	public TopicAdapter(Context context, List<TopicsModel> topics) {
		this.context = context;
		this.topics = topics;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer(context,R.drawable.default_image_ad);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		return topics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the inflater ignores the layout_ attributes on the
			// row layout's root.
			convertView = inflater.inflate(R.layout.fragment_mall_topic_item, null);
			holder = new TopicViewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.name = (TextView) convertView.findViewById(R.id.item_tv);
			convertView.setTag(holder);
		} else {
			holder = (TopicViewHolder) convertView.getTag();
		}
		// Both views are rewritten from the topic at this position on every bind, so a recycled
		// row never keeps an older topic's name or image.
		holder.name.setText(topics.get(position).getTopic_name());
		imageLoader.displayImage(topics.get(position).getTopic_img(), holder.image);
		return convertView;
	}

}
