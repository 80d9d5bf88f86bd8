package com.sytevio.commune.activity.adapter;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

/**
 * Only success is handled. It removes the order the row was bound to, wherever it now stands.
 */
class DeleteCallback extends ResultCallback {
		   
			final DeleteConfirmListener parent;
		    private final int position;
		    DeleteCallback(DeleteConfirmListener confirmListener, int position) {
		      super();
		      parent = confirmListener;
		      this.position = position;
		    }

		    @Override
		    public void onSuccess(JSONObject result) {
		      parent.parent.adapter.orders.remove(parent.model);
		      parent.parent.adapter.notifyDataSetChanged();
		    }
		  }
