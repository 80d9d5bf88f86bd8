/*
 * Shows one tab of the user's orders in a paging XListView. loadOrders sends the first request
 * with the order status. OrderFirstPageCallback fills orders and records nextPageUrl. Each
 * load-more then fetches nextPageUrl through OrderNextPageCallback until that URL comes back
 * empty. The package's callbacks and listeners use the package-private fields directly, so
 * onActivityCreated must create listView, orders and adapter before any request is made.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aiqu.lib.view.xlistview.XListView;
import com.aiqu.lib.view.xlistview.XListViewListener;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.OrderAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.OrderModel;
import com.sytevio.commune.net.PayHelper;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListFragment extends BaseFragment implements
		XListViewListener {
	XListView listView = null;
	OrderAdapter adapter = null;
	/**
	 * An empty string marks the last page: onLoadMore then stops loading instead of sending a
	 * request.
	 */
	String nextPageUrl = "";
	
	private int orderState = 1;
	private int orderType = 0;
	private String orderListUrl = "v3/orderlist/list.do";
	/**
	 * Set by the first-page callback so that selecting the tab again does not reload it. Nothing
	 * in this class resets it.
	 */
	boolean loaded = false;

	List<OrderModel> orders;

	/**
	 * orderType is passed to the adapter and decides whether onActivityCreated loads at once (0).
	 * An "orderType" argument overrides it.
	 */
	public OrderListFragment(int orderType) {
		this.orderType = orderType;
	}

	/** For the system, which recreates the fragment from its arguments. */
	public OrderListFragment() {
	}

	private PayHelper payTask;
	private Handler payHandler = new PayResultHandler(this);

	// Pull-to-refresh is disabled for this list.
	@Override
	public void onRefresh() {
	}
	
	/**
	 * Marks the order at position as commented and redraws the list. A position past the end is
	 * ignored.
	 */
	public void markCommented(int position){
		if(orders.size() > position){
			orders.get(position).setIs_comment(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadMore() {
		if ("".equals(nextPageUrl)) {
			Toast.makeText(getActivity(), R.string.loading_end,
					Toast.LENGTH_SHORT).show();
			listView.stopLoadMore();
			return;
		}

		RequestManager.getInstance().request(nextPageUrl,
				new OrderNextPageCallback(this));
	}

	public void loadOrders() {
		if (!loaded) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("order_status", orderState);
			RequestManager.getInstance().requestWithParams(orderListUrl, params,
					new OrderFirstPageCallback(this));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The "orderState" argument, default 0, is both the status sent to the server and the
		// index into the activity's fragments list.
		orderState = this.getArguments().getInt("orderState", 0);
		orderType = this.getArguments().getInt("orderType", orderType);
		// A fragment the system recreated takes the place of the one the activity made anew.
		((MyOrderActivity) getActivity()).fragments.set(orderState, this);

		payTask = new PayHelper(getActivity(), payHandler);
		listView = (XListView) getView().findViewById(R.id.listView);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		orders = new ArrayList<OrderModel>();
		adapter = new OrderAdapter(getActivity(), orders, payTask, orderType);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OrderItemClickListener(this));

		// Only orderType 0 loads at once. Other types wait until loadOrders is called, for example
		// by OrderPageChangeListener.
		if (orderType == 0) {
			loadOrders();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_pull_to_loader, container,
				false);
	}

}
