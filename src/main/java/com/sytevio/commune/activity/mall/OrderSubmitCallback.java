/*
 * Handles the price reply for OrderSubmitActivity. On success it stores total_price as
 * totalAmount, shows it, recalculates the transport price and, when discount is non-empty, shows
 * it in parentheses on footLabel. On failure it toasts, closes the screen and defers to the base
 * class; onFinish dismisses the loading dialog.
 */
package com.sytevio.commune.activity.mall;

import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderSubmitCallback extends ResultCallback {
    final OrderSubmitActivity activity;

    OrderSubmitCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String errMgs) {
        Toast.makeText(activity, "请求数据失败,请重试...", Toast.LENGTH_SHORT).show();
        activity.scrollToFinish();
        super.onFailure(errMgs);
    }

    @Override
    public void onSuccess(JSONObject response) {
        String discount;
        try {
            // A missing key throws JSONException and skips every later step in this block, while
            // values already assigned stay set.
            activity.totalAmount = response.getString("total_price");
            discount = response.getString("discount");
            activity.totalPriceText.setText(activity.totalAmount);
            activity.updateTransportPrice();
            // An empty discount leaves footLabel untouched; a discount of "X" is shown as "(X)".
            if (!"".equals(discount)) {
                activity.footLabel.setText("(" + discount + ")");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.onSuccess(response);
    }
}
