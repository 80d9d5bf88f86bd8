/*
 * Lists items in which each row shows a name, an image, a quantity, a line total and up to three
 * attributes parsed from the item's product_attr string. Rows are inflated once, and their views
 * are kept in a CarItemViewHolder stored as the tag and rebound on every getView call. Tapping the
 * image opens ProductActivity through CarItemClickListener.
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
import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.math.BigDecimal;
import java.util.List;

public class CarItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<CarItemModel> carItems;
	private ImageDisplayer imageLoader;
	Context context;
	
	public CarItemAdapter(Context context,List<CarItemModel> carItems){
		this.context = context;
		this.carItems = carItems;
		imageLoader = new ImageDisplayer(context);
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return carItems.size();
	}

	@Override
	public Object getItem(int position) {
		return carItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarItemViewHolder holder;
		if (convertView == null) {
			// The holder is created and attached as the tag only for a new view; recycled views
			// reuse the one already attached.
			holder = new CarItemViewHolder();
			convertView = inflater.inflate(R.layout.activity_order_submit_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.tv1);
			holder.attr1Value = (TextView) convertView.findViewById(R.id.tv2);
			holder.count = (TextView) convertView.findViewById(R.id.tv3);
			holder.attr2Value = (TextView) convertView.findViewById(R.id.tv4);
			holder.attr3Value = (TextView) convertView.findViewById(R.id.tv6);
			holder.attr1Label = (TextView) convertView.findViewById(R.id.tv2_label);
			holder.attr2Label = (TextView) convertView.findViewById(R.id.tv4_label);
			holder.attr3Label = (TextView) convertView.findViewById(R.id.tv6_label);
			holder.attr3Layout = convertView.findViewById(R.id.item6);
			convertView.setTag(holder);
		} else {
			holder = (CarItemViewHolder) convertView.getTag();
		}
		
		CarItemModel carItem = carItems.get(position);
		holder.name.setText(carItem.getProduct_name());
		// The line total is price times product_num computed in BigDecimal and then shown through
		// floatValue; for example a price of 12.5 and a count of 3 display as 37.5.
		BigDecimal total = new BigDecimal(carItem.getPrice());
		total = total.multiply(new BigDecimal(carItem.getProduct_num()));
		holder.totalPrice.setText(String.valueOf(total.floatValue()));
		holder.count.setText(String.valueOf(carItem.getProduct_num()));
		imageLoader.displayImage(carItem.getList_img(), holder.image);
		holder.image.setOnClickListener(new CarItemClickListener(this, carItem));
		String attrStr = carItem.getProduct_attr();
		// product_attr holds name:value pairs separated by commas, so "color:red,size:L" yields
		// two attributes. Splitting an empty string gives one empty element, and the checks below
		// treat that as no attribute.
		String[] attrs = attrStr.split(",");		
		if (attrs.length > 0 && !"".equals(attrs[0])) {
			// The text before the first colon becomes the label, with a colon added back, and the
			// text after it becomes the value.
			String[] temp = attrs[0].split(":");
			holder.attr1Label.setText(temp[0]+":");
			holder.attr1Value.setText(temp[1]);
		} else {
			holder.attr1Label.setText("");
			holder.attr1Value.setText("");
		}
		if (attrs.length > 1 && !"".equals(attrs[1])) {
			String[] temp = attrs[1].split(":");
			holder.attr2Label.setText(temp[0]+":");
			holder.attr2Value.setText(temp[1]);
		} else {
			holder.attr2Label.setText("");
			holder.attr2Value.setText("");
		}
		// The third attribute has its own container, which is hidden rather than cleared when
		// absent; any pairs after the third are not shown.
		if (attrs.length > 2 && !"".equals(attrs[2])) {
			String[] temp = attrs[2].split(":");
			holder.attr3Label.setText(temp[0]+":");
			holder.attr3Value.setText(temp[1]);
			holder.attr3Layout.setVisibility(View.VISIBLE);
		}else{
			holder.attr3Layout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
