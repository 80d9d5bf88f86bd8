/*
 * Handles one page of the product history request. On success it records the next page URL and
 * passes the parsed products to the activity's adapter, then refreshes the list. On finish it ends
 * the list's load-more state and dismisses the progress dialog when asked to.
 */
package com.sytevio.commune.activity.personal;

import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProductHistoryCallback extends ResultCallback {

    final ProductHistoryActivity activity;
    private final boolean dismissDialog;

    ProductHistoryCallback(ProductHistoryActivity activity, boolean dismiss) {
        this.activity = activity;
        this.dismissDialog = dismiss;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.listView.onLoadMoreComplete();

        // The dialog is dismissed only when the constructor was given true; load-more completion
        // runs either way.
        if (dismissDialog) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String error) {
        super.onFailure(error);
    }

    @Override
    public void onSuccess(final JSONObject json) {
        super.onSuccess(json);

        try {
            List<ProductModel> products = ProductModel.getList(json.getString("products"));

            // nextUrl is set before the products are added. If either key is missing, the
            // JSONException skips the adapter update, and a missing products key leaves nextUrl
            // unchanged as well.
            activity.nextUrl = json.getString("next_page_url");
            activity.adapter.addProducts(products);
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
