/*
 * Shows the page that follows a placed order, reading order_id, pay_way_type and order_price from
 * the intent. A pay_way_type of 0 labels cash on delivery. Values 1 and 4 label Alipay and bank
 * card payment and also switch the header and status to paid. Any other value leaves the layout's
 * own texts. but1 opens MyOrderDetailActivity for this order and closes the page, and but2 returns
 * to MainActivity.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.activity.personal.MyOrderDetailActivity;

/**
 * 订单提交后的提醒页面 货到付款 | 支付宝支付 | 银行卡支付
 * 
 */
public class OrderRemindActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private int orderId;
	private int payWayType;// 提交订单 支付方式
	private String orderPrice;
	private TextView headTitle;
	private TextView orderIdText;
	private TextView priceText;
	private TextView payWayText;
	private TextView statusText;

	private void initViews() {
		// A missing order_id or pay_way_type defaults to 0, which shows as order 0 paid by cash on
		// delivery.
		orderId = getIntent().getIntExtra("order_id", 0);
		payWayType = getIntent().getIntExtra("pay_way_type", 0);
		orderPrice = getIntent().getStringExtra("order_price");
		findViewById(R.id.but_back).setOnClickListener(this);
		headTitle = (TextView) findViewById(R.id.tv_head);
		orderIdText = (TextView) findViewById(R.id.tv1);
		priceText = (TextView) findViewById(R.id.tv2);
		payWayText = (TextView) findViewById(R.id.tv3);
		statusText = (TextView) findViewById(R.id.tv4);
		orderIdText.setText(String.valueOf(orderId));
		priceText.setText(orderPrice);
		// Cash on delivery sets only the payment label, so the header and status keep the layout's
		// texts.
		if (payWayType == 0) {
			payWayText.setText("货到付款");
		} else if (payWayType == 1) {
			payWayText.setText("支付宝支付");
			headTitle.setText("订单支付成功");
			statusText.setText("已支付  待发货");
		} else if (payWayType == 4) {
			payWayText.setText("银行卡支付");
			headTitle.setText("订单支付成功");
			statusText.setText("已支付  待发货");
		}

		findViewById(R.id.but1).setOnClickListener(this);
		findViewById(R.id.but2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.but1:
			Intent intent = new Intent(this, MyOrderDetailActivity.class);
			intent.putExtra("isRemind", true);
			intent.putExtra("order_id", orderId);
			startActivity(intent);
			finish();
			break;
		case R.id.but2:
			Intent mainIntent = new Intent(this, MainActivity.class);
			// CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and removes the pages
			// above it, instead of stacking a new one.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(mainIntent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_remind);
		initViews();
	}

}
