package com.sytevio.commune.activity.adapter;

import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

/**
 * Only success is handled. It removes the order the row was bound to, wherever it now stands.
 */
class DeleteCallback extends ResultCallback {
		   
			final DeleteConfirmListener parent;
		    private final OrderModel order;
		    DeleteCallback(DeleteConfirmListener confirmListener, OrderModel order) {
		      super();
		      parent = confirmListener;
		      this.order = order;
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		      parent.parent.adapter.orders.remove(order);
		      parent.parent.adapter.notifyDataSetChanged();
		    }
		  }
