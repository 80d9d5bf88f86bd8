/*
 * Renders an order list. Each row shows the id, formatted time, total price, status text and
 * image, and the status decides the bottom action bar. Completed orders get a review button,
 * hidden once reviewed; unpaid orders get a continue-payment button; cancelled orders keep the bar
 * but hide that button; any other status hides the bar. Every row also gets a DeleteClickListener,
 * which starts the dialog, request and callback chain that removes the order from orders.
 */
package com.sytevio.commune.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.PayHelper;
import com.sytevio.commune.net.ImageDisplayer;
import com.sytevio.commune.net.TimeUtils;

import java.util.List;

/**
 * The click listeners reach activity, orders, payHelper, deleteUrl and index through this
 * adapter, which is why those fields are package-private.
 */
public class OrderAdapter extends BaseAdapter {

	Activity								activity;
	/**
	 * The same list DeleteCallback removes from, so deletions show after notifyDataSetChanged.
	 */
	List<OrderModel>				orders;
	private ImageDisplayer	imageLoader;
	private LayoutInflater	inflater;
	
	/**
	 * Used by PayClickListener to start payment from a row.
	 */
	PayHelper			payHelper;
	
	/**
	 * Read by DeleteConfirmListener as the endpoint for delete requests.
	 */
	String deleteUrl = "v3/orderlist/delorder.do";
	/**
	 * Taken from the constructor's index and only forwarded to the comment screen as "index".
	 */
	int index;
	public OrderAdapter(Activity context, List<OrderModel> orders,PayHelper payHelper,int index) {
		this.activity = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageDisplayer(context);
		this.payHelper = payHelper;
		this.index = index;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across deletions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			holder = new OrderViewHolder(this);
			// Inflated with a null parent, so the root layout params of the row layout are
			// ignored.
			convertView = inflater.inflate(R.layout.fragment_personal_myorder_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.orderId = (TextView) convertView.findViewById(R.id.item_id);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.price = (TextView) convertView.findViewById(R.id.item_price);
			holder.state = (TextView) convertView.findViewById(R.id.item_state);
			holder.bottomView = convertView.findViewById(R.id.view_bottom);
			holder.deleteButton = convertView.findViewById(R.id.but_del);
			holder.commentButton = (TextView)convertView.findViewById(R.id.but_comment);
			convertView.setTag(holder);
		}else{
			holder = (OrderViewHolder) convertView.getTag();
		}
		OrderModel order = orders.get(position);
		holder.orderId.setText(String.valueOf(order.getOrder_id()));
		holder.time.setText(TimeUtils.formatDate(order.getOrder_time()));
		holder.price.setText(String.valueOf(order.getTotal_price()));
		// The raw status string is shown as-is, and the same string picks the branch below.
		holder.state.setText(order.getOrder_statu());
		imageLoader.displayImage(order.getImg_url(), holder.image);
		// Statuses are matched exactly: "完成" is completed, "待支付" awaiting payment and "订单已撤销"
		// cancelled. Calling equals on the constant means a null status falls through to the last
		// branch and hides the bar.
		if("完成".equals(order.getOrder_statu())){
			holder.bottomView.setVisibility(View.VISIBLE);
			if(order.isIs_comment()){
				holder.commentButton.setVisibility(View.GONE);
			}else{
				holder.commentButton.setVisibility(View.VISIBLE);
			}
			// The same button serves review and payment, so its text and listener are reset on
			// every bind; otherwise a recycled row would keep the other action.
			holder.commentButton.setText("评价订单");
			// The row position is handed on and later sent to the comment screen.
			holder.commentButton.setOnClickListener(new OrderCommentClickListener(this,order,position));
		}else if("待支付".equals(order.getOrder_statu())){
			holder.bottomView.setVisibility(View.VISIBLE);
			holder.commentButton.setVisibility(View.VISIBLE);
			holder.commentButton.setText("继续支付");
			holder.commentButton.setOnClickListener(new PayClickListener(this,order));
		}else if("订单已撤销".equals(order.getOrder_statu())){
			holder.commentButton.setVisibility(View.GONE);
			holder.bottomView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
		}
		// The delete listener is bound for every status, even when the bar is hidden.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this,order));
		return convertView;
	}
}
