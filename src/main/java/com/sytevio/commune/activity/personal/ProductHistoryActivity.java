/*
 * Shows a product history in a multi-column waterfall list that pages. The starting intent
 * supplies the title, the first-page URL and an optional map of extra request params. loadHistory
 * copies those params into each request and tells ProductHistoryCallback whether this is the first
 * page, so only the first load shows the loading dialog. onLoadMore follows nextUrl, which starts
 * empty; while it is empty, paging ends with a toast.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aiqu.lib.view.pla.MultiColumnListView;
import com.aiqu.lib.view.pla.OnLoaderMoreListener;
import com.aiqu.lib.view.pla.internal.PLA_AbsListView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.ProductWaterfallAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.ProductModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductHistoryActivity extends SwipeBackActivity implements View.OnClickListener,
        OnLoaderMoreListener {

    MultiColumnListView listView;
    ArrayList<ProductModel> productList;
    ProductWaterfallAdapter adapter;
    LoadingDialog progressDialog;
    private String title;
    private String url;
    /**
     * Extra request params from the intent's map extra. They are null when the extra is absent.
     */
    private HashMap<String, String> params;

    private TextView titleText;

    String nextUrl = "";

    private String clearUrl = "v3/product/delviewlog.do";

    private void loadHistory(String url, boolean isfirst) {
        // A new map is built on each call so the String-valued intent params can go into the
        // Object-valued map the request takes. Null params add nothing.
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (this.params != null) {
            params.putAll(this.params);
        }
        // Only the first load shows the dialog. Later pages come from onLoadMore through the
        // list's load-more mechanism.
        if (isfirst) {
            progressDialog.show();
        }
        RequestManager.getInstance().requestWithParams(url, params, new ProductHistoryCallback(this, isfirst));
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // A raw cast of the serializable extra, which is why the unchecked warning is suppressed.
        // A missing extra gives null.
        params = (HashMap) getIntent().getSerializableExtra("map");
        findViewById(R.id.but_back).setOnClickListener(this);
        findViewById(R.id.but_clean).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_tv);
        titleText.setText(title);
        progressDialog = new LoadingDialog(this);
        productList = new ArrayList<ProductModel>();
        listView = (MultiColumnListView) findViewById(R.id.listView);
        RelativeLayout headerView = new RelativeLayout(this);
        // The header row has zero height, so it sits ahead of the adapter's items without taking
        // visible space.
        headerView.setLayoutParams(new PLA_AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(headerView);
        adapter = new ProductWaterfallAdapter(this, productList);
        listView.setAdapter(adapter);
        listView.setOnLoaderMoreListener(this);

        loadHistory(url, true);
    }

    @Override
    public void onLoadMore() {
        // An empty nextUrl means there is no further page. onLoadMoreComplete is called here
        // because no request is sent, so no callback will end the loading state.
        if ("".equals(nextUrl)) {
            Toast.makeText(this, R.string.loading_end, Toast.LENGTH_SHORT).show();
            listView.onLoadMoreComplete();
        } else {
            loadHistory(nextUrl, false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;
            case R.id.but_clean:
                // Clearing the history is a request without params; ProductHistoryClearCallback
                // handles the reply.
                RequestManager.getInstance().request(clearUrl, new ProductHistoryClearCallback(this));
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_history);
        initViews();
    }

}
