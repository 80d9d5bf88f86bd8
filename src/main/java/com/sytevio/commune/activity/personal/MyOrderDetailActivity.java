/*
 * Shows one order as a list: a header with order and address fields, product rows from
 * CarItemAdapter over productList, and a footer. initViews builds the list, picks the endpoint
 * from the isRemind extra and calls loadOrder. loadOrder shows the loading dialog and posts the
 * order id, with OrderDetailCallback taking the reply. bindOrder fills the header and the three
 * total fields from an OrderModel and an AddressModel. It is package-private and final, so the
 * callback in this package can call it.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.CarItemAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.AddressModel;
import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.TimeUtils;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderDetailActivity extends SwipeBackActivity implements View.OnClickListener {
    
    private View headerView;
    private View footerView;
    
    private TextView orderIdText, orderTimeText, orderPriceText, orderStateText, payWayText;
    private TextView provinceCityText, addressText, receiverText, phoneText;
    private TextView productNumText, productPriceText, postageText;
    
    ArrayList<CarItemModel> productList;
    CarItemAdapter adapter;
    
    LoadingDialog progressDialog;
    private LayoutInflater inflater;
    private ListView listView;
    
    private String detailUrl = "v3/orderlist/showhisorder.do";
    
    /**
     * Used in place of detailUrl when the starting intent sets isRemind to true.
     */
    private String remindUrl = "v3/orderlist/show.do";
    
    private void initViews() {
        findViewById(R.id.but_back).setOnClickListener(this);
        progressDialog = new LoadingDialog(this);
        // tv1, tv2 and tv3 are looked up in the activity's own layout, not in the inflated header
        // or footer. bindOrder fills them with the product count, product price and postage.
        productNumText = (TextView) findViewById(R.id.tv1);
        productPriceText = (TextView) findViewById(R.id.tv2);
        postageText = (TextView) findViewById(R.id.tv3);
        
        inflater = LayoutInflater.from(this);
        // Inflated with a null parent, so the header and footer get their layout params from the
        // ListView when they are added.
        headerView = inflater.inflate(R.layout.activity_personal_myorder_detail_head, null);
        footerView = inflater.inflate(R.layout.activity_personal_myorder_detail_footer, null);
        
        listView = (ListView) findViewById(R.id.listview);
        productList = new ArrayList<CarItemModel>();
        adapter = new CarItemAdapter(this, productList);
        // Header and footer are added before setAdapter, because older Android versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        
        // A missing order_id extra becomes 0, and order 0 is still requested.
        int orderId = getIntent().getIntExtra("order_id", 0);
        
        boolean isRemind = getIntent().getBooleanExtra("isRemind", false);
        
        // detailUrl is overwritten here, so every later loadOrder in this instance uses remindUrl.
        if (isRemind) {
            detailUrl = remindUrl;
        }
        loadOrder(orderId);
    }
    
    private void loadOrder(int orderId) {
        progressDialog.show();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("order_id", orderId);
        RequestManager.getInstance().requestWithParams(detailUrl, params,
                new OrderDetailCallback(this));
    }
    
    final void bindOrder(OrderModel order, AddressModel address) {
        // The header views are looked up again on every bind. Repeated calls find the same views,
        // since headerView is inflated once.
        orderIdText = (TextView) headerView.findViewById(R.id.order_id);
        orderTimeText = (TextView) headerView.findViewById(R.id.order_time);
        orderPriceText = (TextView) headerView.findViewById(R.id.order_price);
        orderStateText = (TextView) headerView.findViewById(R.id.order_state);
        payWayText = (TextView) headerView.findViewById(R.id.order_pay);
        provinceCityText = (TextView) headerView.findViewById(R.id.provice_name);
        addressText = (TextView) headerView.findViewById(R.id.city_name);
        receiverText = (TextView) headerView.findViewById(R.id.order_name);
        phoneText = (TextView) headerView.findViewById(R.id.order_phone);
        
        orderIdText.setText(String.valueOf(order.getOrder_id()));
        orderTimeText.setText(TimeUtils.formatDate(order.getOrder_time()));
        orderPriceText.setText(String.valueOf(order.getTotal_price()));
        orderStateText.setText(order.getOrder_statu());
        // Province and city are joined with two spaces. For example, province A and city B show as
        // "A  B".
        provinceCityText.setText(address.getProvice_name() + "  " + address.getCity_name());
        addressText.setText(address.getAddr());
        // A colon and a space follow the receiver's name, so it reads as a label before the phone
        // number.
        receiverText.setText(address.getReceiver() + ": ");
        phoneText.setText(address.getMobile());
        productNumText.setText(String.valueOf(order.getProduct_num()));
        productPriceText.setText(String.valueOf(order.getProduct_price()));
        postageText.setText(String.valueOf(order.getPostage()));
        // Only pay types 0, 1 and 4 set a label. Any other value leaves payWayText unchanged,
        // which on a first bind means the layout's own text.
        if (order.getPay_way_type() == 0) {
            payWayText.setText("货到付款");
        }
        else if (order.getPay_way_type() == 1) {
            payWayText.setText("支付宝付款");
        }
        else if (order.getPay_way_type() == 4) {
            payWayText.setText("银行卡付款");
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_myorder_detail);
        initViews();
    }
    
}
