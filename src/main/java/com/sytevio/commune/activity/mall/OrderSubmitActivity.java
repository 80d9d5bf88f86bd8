/*
 * Confirms an order built from the cart items in the list extra. initViews reads the items, the
 * isBuy flag and the total text. It adds a header with receiver, phone, region and payment
 * choices, and a footer with item count, fee and notice. It prefills the saved address from
 * GlobalApplication, then requests order details through OrderSubmitCallback. Choosing a payment
 * way recomputes the fee and grand total into totalText. submitOrder validates the form and posts
 * it with PayOrderCallback, and openRemindPage moves on to OrderRemindActivity once orderId is
 * set.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.aiqu.lib.swipeback.SwipeListener;
import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.CarItemAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.model.UserAddrModel;
import com.sytevio.commune.net.PayHelper;
import com.sytevio.commune.net.DecimalMath;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;
import com.sytevio.commune.region.City;
import com.sytevio.commune.region.CityDialog;
import com.sytevio.commune.region.Province;
import com.sytevio.commune.region.ProvinceDialog;
import com.sytevio.commune.region.RegionDatabase;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 确认订单 （订单提交 窗口）
 * 
 */
public class OrderSubmitActivity extends SwipeBackActivity implements
		View.OnClickListener, SwipeListener {

	private ListView listView;
	private View footerView;
	private LayoutInflater inflater;
	private CarItemAdapter orderAdapter;
	/**
	 * Items actually shown in the list. It is empty while the item section is collapsed and holds
	 * every selected item while expanded.
	 */
	private ArrayList<CarItemModel> displayItems;
	/**
	 * Checked cart items from the previous page. loadOrderInfo and submitOrder build cart_id from
	 * them by dropping a leading comma, so this list must hold at least one item.
	 */
	private ArrayList<CarItemModel> selectedItems;
	private TextView totalText;
	private TextView submitButton;
	LoadingDialog loadingDialog;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private View headView;
	UserAddrModel userAddress;
	private RegionDatabase areaManager;
	private EditText noticeEdit;
	private TextView transportPriceText;
	TextView totalPriceText;
	TextView footLabel;
	private TextView transportInfo;

	TextView provinceText;
	TextView cityText;
	private ImageView arrowImage;
	boolean isBuy;
	private RadioButton codPayButton;// 货到付款
	private RadioButton onlinePayButton;// 在线支付
	private String submitUrl = "v3/orderlist/add.do";
	private String orderInfoUrl = "v3/orderlist/orderinfo.do";
	/**
	 * Region ids stay 0 until a province and city are prefilled or picked. submitOrder refuses to
	 * send while either is 0.
	 */
	int provinceId = 0;
	int cityId = 0;
	/**
	 * Sent as pay_way and used to choose the fee rules: 0 is cash on delivery, and 1 or 4 is
	 * online. The radio buttons here set only 0 or 1.
	 */
	int payWay = 0;// 支付方式
	/**
	 * Passed to OrderRemindActivity as pay_way_type. No method of this class changes it.
	 */
	int payWayType = 0;// 支付方式

	PayHelper payManager;
	private Handler payHandler = new PayResultHandler(this);
	/**
	 * Goods total as text, taken from the total extra. updateTransportPrice parses it with
	 * Float.parseFloat.
	 */
	String totalAmount;
	String orderPrice;
	/**
	 * Zero means no order exists yet, and openRemindPage does nothing until it is nonzero.
	 */
	int orderId;

	private void initViews() {
		displayItems = new ArrayList<CarItemModel>();
		selectedItems = getIntent().getParcelableArrayListExtra("list");
		isBuy = getIntent().getBooleanExtra("isBuy", false);
		totalAmount = getIntent().getStringExtra("total");
		int totalCount = 0;
		inflater = LayoutInflater.from(this);
		totalText = (TextView) findViewById(R.id.total);
		transportInfo = (TextView) findViewById(R.id.transport_info);
		findViewById(R.id.but_back).setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		areaManager = new RegionDatabase();
		footerView = inflater.inflate(R.layout.activity_order_submit_footer, null);
		listView = (ListView) findViewById(R.id.listview);
		userAddress = GlobalApplication.getInstance().getAddress();
		// The header and footer are added before setAdapter. fillAddress needs the header's edit
		// fields, so initHeadView must run first.
		initHeadView();
		fillAddress();
		listView.addFooterView(footerView);
		orderAdapter = new CarItemAdapter(this, displayItems);
		listView.setAdapter(orderAdapter);
		TextView countText = (TextView) footerView.findViewById(R.id.count);
		transportPriceText = (TextView) footerView
				.findViewById(R.id.transport_price);
		totalPriceText = (TextView) footerView.findViewById(R.id.total_price);
		noticeEdit = (EditText) footerView.findViewById(R.id.edit_notice);
		footLabel = (TextView) footerView.findViewById(R.id.foot_label);

		// The count shown is the sum of product_num over the selected items, so quantities 2 and 3
		// show 5.
		for (CarItemModel item : selectedItems) {
			totalCount += item.getProduct_num();
		}
		countText.setText(String.valueOf(totalCount));
		loadOrderInfo();
	}

	final void updateTransportPrice() {// 计算运费

		// Each branch compares the goods total with a free-shipping threshold read from a string
		// resource. Below the threshold, it adds that branch's fee resource and hides
		// transportInfo. At or above it, the fee is 0, the label reads 包邮 and transportInfo is
		// shown. For example, a total of 30 below the threshold with a fee string of 5 sets
		// totalText to 35.0.
		if (payWay == 0) {// 货到付款
			float price = Float.parseFloat(getString(R.string.exemption_price));
			float total = Float.parseFloat(totalAmount);
			float transportPrice = 0;
			if (total < price) {
				transportPrice = Float
						.parseFloat(getString(R.string.transport_price));
				transportPriceText.setText(String.valueOf(transportPrice));
				transportInfo.setVisibility(View.GONE);
			} else {
				transportPriceText.setText("包邮");
				transportInfo.setVisibility(View.VISIBLE);
			}
			totalText.setText(String.valueOf(DecimalMath.add(total,
					transportPrice)));
		} else if (payWay == 1 || payWay == 4) {// 线上支付
			float price = Float.parseFloat(getString(R.string.exemption_price2));
			float total = Float.parseFloat(totalAmount);
			float transportPrice = 0;
			if (total < price) {
				transportPrice = Float
						.parseFloat(getString(R.string.transport_price2));
				transportPriceText.setText(String.valueOf(transportPrice));
				transportInfo.setVisibility(View.GONE);
			} else {
				transportPriceText.setText("包邮");
				transportInfo.setVisibility(View.VISIBLE);
			}
			totalText.setText(String.valueOf(DecimalMath.add(total,
					transportPrice)));
		}

	}

	private void initHeadView() {
		headView = inflater.inflate(R.layout.activity_order_submit_head, null);
		listView.addHeaderView(headView);
		nameEdit = (EditText) headView.findViewById(R.id.edit_name);
		phoneEdit = (EditText) headView.findViewById(R.id.edit_phone);
		addressEdit = (EditText) headView.findViewById(R.id.edit_address);
		provinceText = (TextView) headView.findViewById(R.id.edit_tv1);
		cityText = (TextView) headView.findViewById(R.id.edit_tv2);
		arrowImage = (ImageView) headView
				.findViewById(R.id.view_list_title_image);
		// The tag stores whether the item section is expanded. false means collapsed with a right
		// arrow.
		arrowImage.setTag(false);
		headView.findViewById(R.id.view_list_title).setOnClickListener(
				OrderSubmitActivity.this);
		codPayButton = (RadioButton) headView.findViewById(R.id.but_pay1);
		onlinePayButton = (RadioButton) headView.findViewById(R.id.but_pay2);
		codPayButton.setOnClickListener(OrderSubmitActivity.this);
		onlinePayButton.setOnClickListener(OrderSubmitActivity.this);

		// The region database is open only while provinces are read, and the dialogs work from the
		// loaded list afterwards.
		areaManager.open(this);
		ArrayList<Province> provinces = areaManager.getProvinces();
		// cities starts empty, and the same instance goes to both AddressPickListener and
		// CityClickListener, so both see whatever is put into it.
		ArrayList<City> cities = new ArrayList<City>();
		areaManager.close();

		CityDialog cityDialog = new CityDialog(this, cities, "城市选择",
				new CitySelectListener(OrderSubmitActivity.this));
		ProvinceDialog provinceDialog = new ProvinceDialog(this, provinces,
				null,
				new AddressPickListener(OrderSubmitActivity.this, cities,
						cityDialog));
		provinceText.setOnClickListener(new ShowDialogClickListener(
				OrderSubmitActivity.this, provinceDialog));
		cityText.setOnClickListener(new CityClickListener(
				OrderSubmitActivity.this, cities, provinceDialog, cityDialog));
	}

	private void fillAddress() {
		// Without a saved address, the form stays empty and both region ids stay 0.
		if (userAddress != null) {
			nameEdit.setText(userAddress.getReciever());
			phoneEdit.setText(userAddress.getMobile());
			addressEdit.setText(userAddress.getAddress());
			// Province and city are looked up by the saved ids converted to strings, and the
			// database is closed before the rows are used.
			areaManager.open(this);
			Province p = areaManager.getProvince(String.valueOf(userAddress
					.getProvince_id()));
			City c = areaManager.getCity(String.valueOf(userAddress
					.getCity_id()));
			areaManager.close();

			// The ids from the database rows become the province_id and city_id that submitOrder
			// sends.
			provinceId = p.provinceId;
			cityId = c.cityId;
			provinceText.setText(p.name);
			cityText.setText(c.name);
		}
	}

	final void openRemindPage() {
		if (orderId != 0) {
			Intent intent = new Intent(this, OrderRemindActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("order_price", orderPrice);
			intent.putExtra("pay_way_type", payWayType);
			startActivity(intent);
			finish();
		}
	}

	private void loadOrderInfo() {
		loadingDialog.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuilder builder = new StringBuilder();
		// Each item appends a comma, its cart id, an underscore and its quantity, and substring(1)
		// drops the leading comma. Cart 7 with 2 pieces and cart 9 with 1 give 7_2,9_1.
		for (CarItemModel item : selectedItems) {
			builder.append("," + item.getCart_id() + "_" + item.getProduct_num());
		}
		String ids = builder.toString().substring(1);
		params.put("cart_id", ids);

		RequestManager.getInstance().requestWithParams(this.orderInfoUrl,
				params, new OrderSubmitCallback(this));
	}

	private void submitOrder() {
		// Checks run in this order: name, phone, a phone length of exactly 11 characters, region,
		// then address. The first failure shows its toast and nothing is sent.
		if ((StringUtils.isBlank(nameEdit.getText()))) {
			Toast.makeText(this, R.string.address_name_none, Toast.LENGTH_SHORT)
					.show();
		} else if ((StringUtils.isBlank(phoneEdit.getText()))) {
			Toast.makeText(this, R.string.address_phone_none,
					Toast.LENGTH_SHORT).show();
		} else if (phoneEdit.getText().length() != 11) {
			Toast.makeText(this, R.string.address_phone_error,
					Toast.LENGTH_SHORT).show();
		} else if (provinceId == 0 || cityId == 0) {
			Toast.makeText(this, R.string.address_city_none, Toast.LENGTH_SHORT)
					.show();
		} else if ((StringUtils.isBlank(addressEdit.getText()))) {
			Toast.makeText(this, R.string.address_info_none, Toast.LENGTH_SHORT)
					.show();
		} else {

			loadingDialog.show();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("reciever", nameEdit.getText());
			params.put("address", addressEdit.getText());
			params.put("mobile", phoneEdit.getText());
			params.put("province_id", provinceId);
			params.put("city_id", cityId);
			params.put("pay_way", payWay);
			// Without a saved address, addr_id is sent as an empty string.
			if (userAddress != null) {
				params.put("addr_id", userAddress.getAddr_id());
			} else
				params.put("addr_id", "");
			// total_price is whatever totalText currently shows. updateTransportPrice fills it
			// with the goods total plus any fee.
			params.put("total_price", totalText.getText().toString());

			// cart_id uses the same comma-joined id_quantity format as loadOrderInfo.
			StringBuilder builder = new StringBuilder();
			for (CarItemModel item : selectedItems) {
				builder.append("," + item.getCart_id() + "_"
						+ item.getProduct_num());
			}
			String ids = builder.toString().substring(1);
			params.put("cart_id", ids);
			params.put("notice", noticeEdit.getText().toString());

			RequestManager.getInstance().requestWithParams(submitUrl, params,
					new PayOrderCallback(this));
		}
	}

	@Override
	public void onEdgeTouch(int edgeFlag) {

	}

	@Override
	public void onScrollStateChange(int state, float scrollPercent) {

	}

	@Override
	public void onScrollOverThreshold() {
		// When the page was opened with isBuy, a swipe past the threshold shows the
		// product_add_car_info toast. The back key and back button do the same.
		if (isBuy)
			Toast.makeText(this, R.string.product_add_car_info,
					Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		if (isBuy)
			Toast.makeText(this, R.string.product_add_car_info,
					Toast.LENGTH_SHORT).show();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			if (isBuy)
				Toast.makeText(this, R.string.product_add_car_info,
						Toast.LENGTH_SHORT).show();
			scrollToFinish();
			break;
		case R.id.submit:
			submitOrder();
			break;
		case R.id.but_pay1:
			codPayButton.setChecked(true);
			onlinePayButton.setChecked(false);
			submitButton.setText("提交订单");
			payWay = 0;
			updateTransportPrice();
			break;
		case R.id.but_pay2:
			codPayButton.setChecked(false);
			onlinePayButton.setChecked(true);
			submitButton.setText(" 去 支 付 ");
			payWay = 1;
			updateTransportPrice();
			break;
		case R.id.view_list_title:
			// Toggles the item section: collapsing empties displayItems and expanding copies in
			// every selected item. The tag and arrow image follow the new state.
			if ((Boolean) arrowImage.getTag()) {
				displayItems.clear();
				orderAdapter.notifyDataSetChanged();
				arrowImage.setTag(false);
				arrowImage.setImageResource(R.drawable.arrow_right);
			} else {
				displayItems.addAll(selectedItems);
				orderAdapter.notifyDataSetChanged();
				arrowImage.setTag(true);
				arrowImage.setImageResource(R.drawable.arrow_down);
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_submit);
		initViews();
		// Registering as a swipe listener is what lets onScrollOverThreshold react when the page
		// is swiped away.
		getSwipeBackLayout().addSwipeListener(this);
		// payHandler is created with the field, so it exists before the PayHelper that reports to it.
		payManager = new PayHelper(this, payHandler);
	}

}
