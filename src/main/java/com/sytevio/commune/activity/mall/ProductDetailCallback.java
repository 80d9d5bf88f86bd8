/*
 * Handles the product-detail reply for ProductActivity. The JSON is kept on the activity and bound
 * into the info fragment, then its styles string is parsed. When the list is non-empty, a
 * ProductSpecDialog is built with the activity as both context and listener. onFinish hides the
 * info fragment's loading view, and failures toast the server message.
 */
package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.sytevio.commune.model.StylesModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailCallback extends ResultCallback {
    final ProductActivity activity;

    ProductDetailCallback(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.infoFragment.hideLoading();
        super.onFinish();
    }

    @Override
    public void onFailure(String errMsg) {
        Toast.makeText(activity.getApplicationContext(), errMsg, 500).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.productJson = response;
        activity.infoFragment.bindProduct(activity.productJson);
        try {
            activity.styles = StylesModel.getList(activity.productJson.getString("styles"));
            // With no styles, styleDialog stays null and the cart and buy buttons act on quantity
            // 1 directly.
            if (activity.styles.size() != 0) {
                activity.styleDialog = new ProductSpecDialog(activity, activity, activity.styles);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
