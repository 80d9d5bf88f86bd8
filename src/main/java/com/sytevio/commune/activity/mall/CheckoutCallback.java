/*
 * Handles the reply to a buy-now request from ProductActivity. On failure it toasts the error. On
 * success it updates and broadcasts the cart count the same way as the add-to-cart path, copies
 * the returned products into a list, and opens OrderSubmitActivity with that list, their summed
 * total and an isBuy flag of true.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.widget.Toast;

import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.net.DecimalMath;
import com.sytevio.commune.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CheckoutCallback extends ResultCallback {
	final ProductActivity activity;

	CheckoutCallback(ProductActivity productActivity) {
		this.activity=productActivity;
	}
	public void onFailure(String error_msg) {
		Toast.makeText(activity, error_msg, Toast.LENGTH_SHORT).show();
		};

		public void onSuccess(JSONObject response) {
			try {
				//更新商品数量
				int num=response.getInt("shopping_cnt");
				activity.updateCartCount(num);
				Intent intent = new Intent("com.sytevio.commune.activity.RECEIVER_CAR_NUM_UPDATE");
				intent.putExtra("num", num);
				activity.sendBroadcast(intent);
				
				List<CarItemModel> list=CarItemModel.getList(response.getString("products"));
				float total=0f;
				// If the product list is null, no order screen opens, although the cart count has
				// already been updated and broadcast.
				if(list!=null){
					ArrayList<CarItemModel> lists=new ArrayList<CarItemModel>();
					for(CarItemModel car:list){
						// Sums price times product_num over all items; for example, items (price
						// 3, num 2) and (price 4, num 1) give 3*2 + 4 = 10, sent on as the string
						// "10.0".
						total=DecimalMath.add(total,DecimalMath.multiply(car.getPrice(), car.getProduct_num()));
						lists.add(car);
					}
					Intent checkOutIntent = new Intent(activity, OrderSubmitActivity.class);
					checkOutIntent.putParcelableArrayListExtra("list", lists);
					checkOutIntent.putExtra("total", String.valueOf(total));
					checkOutIntent.putExtra("isBuy", true);
					activity.startActivity(checkOutIntent);
				}
			} catch (JSONException e) {
				// A JSON error stops at the failing read; a missing products key still leaves the
				// count update done but opens nothing.
				e.printStackTrace();
			}
		}
	}
