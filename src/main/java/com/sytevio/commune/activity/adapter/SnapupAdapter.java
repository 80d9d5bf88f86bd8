/*
 * Lists the products of a single SnapupModel, whose status and time_left apply to every row. For
 * status 0 or 2 a row shows a countdown block with a status label; for any other status it hides
 * that block and shows only the status text. The market price is shown after a resource prefix and
 * drawn struck through. Both the image and the buy button open ProductActivity for that row's
 * product, through two separate listener classes.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.SnapupModel;
import com.sytevio.commune.model.SnapupModel.SnapupProModel;
import com.sytevio.commune.net.ImageDisplayer;
import com.sytevio.commune.net.StringUtils;
import com.sytevio.commune.net.TimeUtils;

public class SnapupAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private SnapupModel snapup;
	private ImageDisplayer imageLoader;
	Context context;
	
	public SnapupAdapter(Context context,SnapupModel snapup){
		this.context = context;
		this.snapup = snapup;
		imageLoader = new ImageDisplayer(context);
		inflater = LayoutInflater.from(context);
	}
	

	public SnapupModel getSnapup() {
		return snapup;
	}



	/**
	 * Replacing the model alone does not redraw anything; the rows change only once
	 * notifyDataSetChanged triggers a rebind.
	 */
	public void setSnapup(SnapupModel snapup) {
		this.snapup = snapup;
	}



	@Override
	public int getCount() {
		// Count and items are read from the current model on each call, so after setSnapup they
		// follow the new product list.
		return snapup.getProduct_list().size();
	}

	@Override
	public Object getItem(int position) {
		return snapup.getProduct_list().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SnapupViewHolder holder;
		if (convertView == null) {
			holder = new SnapupViewHolder(this);
			convertView = inflater.inflate(R.layout.activity_mall_snapup_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.tv1);
			holder.price = (TextView) convertView.findViewById(R.id.tv2);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.tv3);
			holder.timeLeft = (TextView) convertView.findViewById(R.id.tv4);
			holder.timeLayout = convertView.findViewById(R.id.view1);
			holder.statusText = (TextView) convertView.findViewById(R.id.view2);
			holder.timeText = (TextView) convertView.findViewById(R.id.view1_tv);
			holder.buyButton = convertView.findViewById(R.id.but_buy);
			convertView.setTag(holder);
		} else {
			holder = (SnapupViewHolder) convertView.getTag();
		}
		final SnapupProModel product = snapup.getProduct_list().get(position);
		holder.name.setText(product.getProduct_name());
		holder.price.setText(String.valueOf(product.getPrice()));
		// The market price text is the resource string directly followed by the number; for
		// example, a market_price of 99 shows as that prefix plus 99.
		holder.marketPrice.setText(context.getResources().getString(R.string.mark_rmb)+String.valueOf(product.getMarket_price()));
		//设置文本中间带有删除线
		holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		imageLoader.displayImage(product.getList_img(), holder.image);
		holder.image.setOnClickListener(new SnapupProductClickListener(this, product));
		// Status 0 and 2 share the countdown layout. The remaining time comes from
		// TimeUtils.formatDuration, and the label from StringUtils for the same status code.
		if(snapup.getStatus() == 0 || snapup.getStatus() == 2){
			holder.statusText.setVisibility(View.GONE);
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.timeLeft.setText(TimeUtils.formatDuration(snapup.getTime_left()));
			holder.timeText.setText(StringUtils.getSnapUpStatusText(context, snapup.getStatus()));
		}else{
			holder.statusText.setVisibility(View.VISIBLE);
			holder.statusText.setText(StringUtils.getSnapUpStatusText(context, snapup.getStatus()));
			holder.timeLayout.setVisibility(View.GONE);
		}
		// A new listener bound to this row's product replaces the previous one on each bind.
		holder.buyButton.setOnClickListener(new SnapupBuyClickListener(this, product));
		return convertView;
	}
}
