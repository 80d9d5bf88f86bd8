/*
 * Lists topic entries with an image, price, name and description. Each row is inflated once, its
 * views are kept in a TopicListViewHolder stored as the view's tag, and all four views are rebound
 * on every getView call.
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
import com.sytevio.commune.model.TopicListModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TopicListModel> topics;
	private ImageDisplayer imageLoader;
	private Context context;

	public TopicListAdapter(Context context, List<TopicListModel> topics) {
		this.context = context;
		this.topics = topics;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer(context);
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
		TopicListViewHolder holder;
		if (convertView == null) {
			holder = new TopicListViewHolder(this);
			// Inflated with a null parent, so the inflater does not apply the layout_ attributes
			// on the root.
			convertView = inflater.inflate(R.layout.activity_mall_topic_list_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.itemName = (TextView) convertView.findViewById(R.id.item_tv);
			holder.itemDesc = (TextView) convertView.findViewById(R.id.item_tv2);
			convertView.setTag(holder);
		} else {
			holder = (TopicListViewHolder) convertView.getTag();
		}
		// All four views are rewritten on each bind, so a recycled row never shows data from its
		// previous position; the price goes through String.valueOf before setText.
		holder.price.setText(String.valueOf(topics.get(position).getPrice()));
		holder.itemName.setText(topics.get(position).getProduct_ad_name());
		holder.itemDesc.setText(topics.get(position).getProduct_ad_desc());
		imageLoader.displayImage(topics.get(position).getImg_url(), holder.image);
		return convertView;
	}
}
