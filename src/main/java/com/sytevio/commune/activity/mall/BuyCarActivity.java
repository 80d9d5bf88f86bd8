/*
 * Shows the shopping cart: initViews builds a swipe list over cartItems, shows a loading dialog
 * and requests the cart list, and BuyCarCallback handles the response. CartAdapter works on the
 * same cartItems list and receives a CartTotalUpdater. calculateTotal sums the checked items with
 * DecimalMath. The edit button toggles editMode on the adapter. Submit sends the checked items and
 * the displayed total to OrderSubmitActivity, then closes this page.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.aiqu.lib.view.swipelistview.SwipeListView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.CartAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.net.DecimalMath;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class BuyCarActivity extends SwipeBackActivity implements View.OnClickListener {
	SwipeListView listView;
	CartAdapter adapter;
	TextView totalText;
	private TextView submitButton;
	LoadingDialog loadingDialog;

	List<CarItemModel> cartItems;
	Handler handler;
	private String cartListUrl = "v3/shoppingcart/list.do";

	private TextView editButton;
	TextView headLabel;
	private boolean editMode = false;
	CartCountdownTask countdown;

	boolean isActive;

	private void initViews() {
		findViewById(R.id.but_back).setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		editButton = (TextView) findViewById(R.id.but_edit);
		headLabel = (TextView) findViewById(R.id.head_label);
		editButton.setOnClickListener(this);
		totalText = (TextView) findViewById(R.id.total);
		listView = (SwipeListView) findViewById(R.id.listview);
		View footerView = LayoutInflater.from(this).inflate(
				R.layout.activity_buy_car_footer, null);
		listView.addFooterView(footerView);
		// The list starts empty and the adapter gets this same instance, so items added to it
		// later are what both the adapter and calculateTotal read.
		cartItems = new ArrayList<CarItemModel>();
		adapter = new CartAdapter(this, cartItems, new CartTotalUpdater(this),
				listView);
		listView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		RequestManager.getInstance().request(cartListUrl,
				new BuyCarCallback(this));
		handler = new Handler();
	}

	/**
	 * 计算选中商品的总价格，并按总价显示或隐藏提交按钮
	 * 
	 * @return 总价格
	 */
	final float calculateTotal() {
		// Each checked item adds price times product_num, summed with DecimalMath. For example, a
		// checked item at 2.5 with quantity 2 and an unchecked one at 1.0 with quantity 3 give
		// 5.0.
		float total = 0;
		float price = 0;
		CarItemModel item;
		for (int i = 0, max = cartItems.size(); i < max; i++) {
			item = cartItems.get(i);
			if (item.isChecked()) {
				price = DecimalMath.multiply(item.getPrice(),
						item.getProduct_num());
				total = DecimalMath.add(total, price);
			}
		}
		// A total of zero hides the submit button, which covers an empty cart and a cart with
		// nothing checked. INVISIBLE keeps the button's space in the layout.
		if (total > 0) {
			submitButton.setVisibility(View.VISIBLE);
		} else
			submitButton.setVisibility(View.INVISIBLE);

		return total;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.but_edit:
			if (editMode) {
				editButton.setText(getResources().getString(R.string.text_edit));
				editMode = false;
			} else {
				editButton.setText(getResources().getString(
						R.string.text_finish));
				editMode = true;
			}
			adapter.setEditMode(editMode);
			// After the mode flips, the total is recomputed and written to the label, which also
			// refreshes the submit button's visibility.
			totalText.setText(String.valueOf(calculateTotal()));
			break;
		case R.id.submit:
			Intent intent = new Intent(this, OrderSubmitActivity.class);
			ArrayList<CarItemModel> selectedItems = new ArrayList<CarItemModel>();
			for (CarItemModel item : cartItems) {
				if (item.isChecked()) {
					selectedItems.add(item);
				}
			}

			// With nothing checked, the click does nothing. Otherwise the total label's current
			// text goes along as the total extra, and this page closes after the order page
			// starts.
			if (selectedItems.size() > 0) {
				intent.putParcelableArrayListExtra("list", selectedItems);
				intent.putExtra("total", totalText.getText());
				startActivity(intent);
				closeActivity();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_car);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// isActive is cleared before the superclass teardown runs.
		isActive = false;
		super.onDestroy();
	}
}
