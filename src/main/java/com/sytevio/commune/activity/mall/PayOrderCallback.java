/*
 * Handles the reply to placing an order. It copies order id, pay way type, total price and user
 * address into OrderSubmitActivity, saves the address in GlobalApplication and broadcasts the new
 * cart count. payWay then picks the next step: 0 opens the reminder page, 1 passes pay_body to
 * payManager, and any other value does neither. onFinish dismisses the loading dialog and
 * onFailure toasts the server message.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.widget.Toast;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.model.UserAddrModel;
import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback extends ResultCallback {
    final OrderSubmitActivity activity;

    PayOrderCallback(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onFailure(String errMsg) {
        Toast.makeText(activity, errMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            int shoppingCnt = response.getInt("shopping_cnt");
            activity.orderId = response.getInt("order_id");
            activity.payWayType = response.getInt("pay_way_type");
            activity.orderPrice = response.getString("total_price");
            activity.userAddress = UserAddrModel.getModel(response.getString("user_addr"));
            GlobalApplication.getInstance().setAddress(activity.userAddress);
            // Receivers of this action get the cart item count under the "num" extra.
            Intent intent = new Intent("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE");
            intent.putExtra("num", shoppingCnt);
            activity.sendBroadcast(intent);
            if (activity.payWay == 0) {
                activity.openRemindPage();
            } else if (activity.payWay == 1) {
                // pay_body is read only for payWay 1, so replies for other pay ways need not carry
                // it.
                String body = response.getString("pay_body");
                activity.payManager.runInBackground(body);
            }
            // Reached only when every key above was read; a JSONException skips this reset.
            activity.isBuy = false;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
