/*
 * Second link of the order delete chain started by DeleteClickListener. On the dialog click it
 * posts a parameter map through the RequestManager singleton, reaching the endpoint through
 * parent.adapter. A DeleteCallback built with this listener later reaches the same adapter's
 * orders the same way.
 */
package com.sytevio.commune.activity.adapter;

import android.content.DialogInterface;

import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.RequestManager;

import java.util.HashMap;

/**
 * Sends the delete request with "order_id". The callback drops that order. The which
 * argument is not checked.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener{
		    final DeleteClickListener parent;
		    private final OrderModel model;

		    DeleteConfirmListener(DeleteClickListener clickListener, OrderModel order) {
		      this.parent = clickListener;
		      model = order;
		    }

		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		      // A fresh map is built on each click, so repeated taps send independent requests.
		      HashMap<String, Object> params = new HashMap<>();
		      params.put("order_id", this.model.getOrder_id());
		      // deleteUrl is read at click time from the OrderAdapter that drew the row.
		      RequestManager.getInstance().requestWithParams(parent.adapter.deleteUrl, 
		        params, new DeleteCallback(this, this.model));
		    }
		  }
