/*
 * Shows the user's orders in four tabs, one OrderListFragment per entry of tabTitles, paged by a
 * ViewPager and a TabPageIndicator. initViews builds the fragments in tab order, so a fragment's
 * index in fragments equals both its state number and its tab position. When a result arrives with
 * request code 1 and RESULT_OK, onActivityResult uses the returned index and position extras to
 * tell that fragment to mark the row commented.
 */
package com.sytevio.commune.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.aiqu.lib.view.viewpageindicator.TabPageIndicator;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.PagerFragmentAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.activity.base.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends SwipeBackActivity implements View.OnClickListener {
    
    /**
     * The order of these titles fixes the state number, 0 to 3, given to each fragment. For
     * example, the third title gets state 2.
     */
    private static final String[] tabTitles = new String[] { "全部", "待处理", "待收货", "已完成" };
    
    private ViewPager viewPager;
    
    List<BaseFragment> fragments;
    
    private TabPageIndicator indicator;
    
    private PagerFragmentAdapter pagerAdapter;
    
    private void initViews() {
        findViewById(R.id.but_back).setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 3 keeps all four pages alive, the current one plus up to three off screen, so
        // switching tabs does not rebuild a list.
        viewPager.setOffscreenPageLimit(3);
        
        fragments = new ArrayList<BaseFragment>();
        for (int i = 0; i < tabTitles.length; i++) {
            // The state reaches the fragment twice: through the constructor and as the
            // "orderState" argument; "orderType" keeps the first for a recreated fragment.
            OrderListFragment orderFragment = new OrderListFragment(i);
            Bundle bundle = new Bundle();
            bundle.putInt("orderState", i);
            bundle.putInt("orderType", i);
            orderFragment.setArguments(bundle);
            fragments.add(orderFragment);
        }
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        
        // Page changes are listened for through the indicator, after it has been bound to the
        // pager.
        indicator.setOnPageChangeListener(new OrderPageChangeListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 已经评价了
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            // Both extras default to 0, so a missing index or position targets the first tab or
            // its first row.
            int index = intent.getIntExtra("index", 0);
            int position = intent.getIntExtra("position", 0);
            if (index == 0) {
                OrderListFragment orderFragment = (OrderListFragment) fragments.get(index);
                orderFragment.markCommented(position);
            } else {
                OrderListFragment orderFragment = (OrderListFragment) fragments.get(index);
                orderFragment.markCommented(position);
            }
        }
        // The superclass call runs for every result, after the local handling, so results meant
        // for fragments still reach them.
        super.onActivityResult(requestCode, resultCode, intent);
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
        setContentView(R.layout.activity_personal_myorder);
        initViews();
    }
    
}
