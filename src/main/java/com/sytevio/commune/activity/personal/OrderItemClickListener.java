/*
 * Opens MyOrderDetailActivity for a tapped order, passing its order_id as an extra through the
 * fragment's startActivityWithExtra.
 */
package com.sytevio.commune.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class OrderItemClickListener implements OnItemClickListener {

	final OrderListFragment fragment;

	OrderItemClickListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// For example, tapping the first order row (position 1) reads orders.get(0).
		Intent intent = new Intent(fragment.getActivity(),
				MyOrderDetailActivity.class);
		// The list has a header view, so positions are shifted by one.
		fragment.startActivityWithExtra(intent, "order_id",
				fragment.orders.get(position - 1).getOrder_id());
	}
}
