/*
 * Handles a tap on an order's delete button by showing a confirm dialog on the adapter's activity.
 * It hands over a DeleteConfirmListener carrying this listener and the order, which sends the
 * delete request when the dialog calls it back.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;

import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.DialogHelper;

class DeleteClickListener implements View.OnClickListener {
		    final OrderAdapter adapter;
		    private final OrderModel model;

		    DeleteClickListener(OrderAdapter orderAdapter, OrderModel order) {
		      adapter = orderAdapter;
		      model = order;
		    }

		    @Override
		    public void onClick(View view) {
		      // The dialog text asks whether to delete the selected record.
		      DialogHelper.showConfirmDialog(adapter.activity, "是否删除选中记录?", 
		        new DeleteConfirmListener(this, model));
		    }
		  }
