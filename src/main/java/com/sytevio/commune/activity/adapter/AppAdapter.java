/*
 * Shows a list of apps in which each row has an icon loaded from an absolute URL, a name, a
 * description and a download button. getView inflates a row only once, keeps its views in an
 * AppItemHolder stored as the row's tag, and rebinds them on every call. The button gets an
 * AppDownloadClickListener bound to that row's AppModel.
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
import com.sytevio.commune.model.AppModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.List;

public class AppAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<AppModel> apps;
	private ImageDisplayer imageLoader;
	Context context;
	
	public AppAdapter(Context context,List<AppModel> apps){
		this.context = context;
		this.apps = apps;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer(context);
	}
	
	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppItemHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout_ attributes on the row layout's root are
			// not turned into layout parameters by the inflater.
			convertView = inflater.inflate(R.layout.fragment_personal_apps_item, null);
			holder = new AppItemHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.label = (TextView) convertView.findViewById(R.id.name);
			holder.detail = (TextView) convertView.findViewById(R.id.info);
			holder.downloadButton = (TextView) convertView.findViewById(R.id.down_tv);
			convertView.setTag(holder);
		} else {
			holder = (AppItemHolder) convertView.getTag();
		}
		// Every view is rewritten from the model at this position, so a recycled row shows none of
		// its previous app's data.
		AppModel app = apps.get(position);
		imageLoader.displayAbsoluteImage(app.getAppImgUrl(), holder.image);
		holder.label.setText(app.getAppName());
		holder.detail.setText(app.getAppDescript());
		// A new listener is attached on each bind so that a recycled row's button acts on its
		// current app rather than the one it showed before.
		holder.downloadButton.setOnClickListener(new AppDownloadClickListener(this,app));
		return convertView;
	}
}
