/*
 * Callback for the request that clears the product history, emptying the local list once the
 * server replies with success.
 */
package com.sytevio.commune.activity.personal;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

/**
 * On success it only empties productList and redraws; nothing is loaded back in here.
 */
class ProductHistoryClearCallback extends ResultCallback {

    final ProductHistoryActivity activity;

    ProductHistoryClearCallback(ProductHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject json) {
        // Cleared before the notify, so the redraw sees an empty list.
        activity.productList.clear();
        activity.adapter.notifyDataSetChanged();
    }

}
