/*
 * Opens MyOrderCommentActivity for a completed order. It passes the order id, the adapter's index
 * and the row position as extras, and starts the activity for a result from the adapter's
 * activity.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.personal.MyOrderCommentActivity;
import com.sytevio.commune.model.OrderModel;

class OrderCommentClickListener implements View.OnClickListener {
		    final OrderAdapter adapter;
		    private final int position;
		    private final OrderModel model;

		    OrderCommentClickListener(OrderAdapter orderAdapter, OrderModel order, int position) {
		      adapter = orderAdapter;
		      model = order;
		      this.position = position;
		    }

		    @Override
		    public void onClick(View view) {
		      Intent commentIntent = new Intent(adapter.activity, MyOrderCommentActivity.class);
		      commentIntent.putExtra("order_id", model.getOrder_id());
		      // index comes from the adapter, so every row of one list sends the same value.
		      commentIntent.putExtra("index",adapter.index);
		      commentIntent.putExtra("position",position);
		      // Request code 1 is what the adapter's activity receives in onActivityResult for
		      // this screen.
		      adapter.activity.startActivityForResult(commentIntent,1);
		    }
		}
