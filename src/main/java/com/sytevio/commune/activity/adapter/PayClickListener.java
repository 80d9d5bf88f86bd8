package com.sytevio.commune.activity.adapter;

import android.view.View;

import com.sytevio.commune.model.OrderModel;

/**
 * Only pay_way_type 1 starts payment, by running the order's pay body through payHelper. Any
 * other type does nothing on click.
 */
class PayClickListener implements View.OnClickListener {
		    final OrderAdapter adapter;
		    private final OrderModel model;

		    PayClickListener(OrderAdapter orderAdapter, OrderModel order) {
		      adapter = orderAdapter;
		      model = order;
		    }

		    @Override
		    public void onClick(View view) {
		      if (model.getPay_way_type() == 1) {
		        adapter.payHelper.runInBackground(model.getPay_body());
		      }
		    }
		}
