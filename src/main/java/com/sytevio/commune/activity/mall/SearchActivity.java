/*
 * Search page. Two pager tabs show hot keywords and search history, and the search button sends
 * the typed text to a product list. A non-blank query is first saved to the SearchHis preferences,
 * then ListProductActivity starts with the query as its title, SEARCH_URL as its url and a
 * parameter map holding keywords and field_id. Blank input does nothing.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.aiqu.lib.view.viewpageindicator.TabPageIndicator;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.PagerFragmentAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.PreferenceHelper;
import com.sytevio.commune.net.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Passed to ListProductActivity as its url extra.
     */
    public static String SEARCH_URL = "v3/serch/serch.do";

    /**
     * The order must match the fragments list: hot keywords first, history second.
     */
    private static final String[] TAB_TITLES = new String[] { "热门搜索", "历史搜索" };

    private EditText keywordEdit;
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private PagerFragmentAdapter pagerAdapter;

    private PreferenceHelper searchHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_search);

        initViews();
    }

    private void initViews() {
        findViewById(R.id.but_back).setOnClickListener(this);
        findViewById(R.id.but_search).setOnClickListener(this);

        keywordEdit = (EditText) findViewById(R.id.edit);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // Keeps the off-screen page's fragment alive, so switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList<BaseFragment>();
        HotKeywordsFragment hotFrg = new HotKeywordsFragment();
        fragments.add(hotFrg);
        SearchHistoryFragment  historyFrg = new SearchHistoryFragment();
        fragments.add(historyFrg);
        pagerAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), fragments, TAB_TITLES);
        viewPager.setAdapter(pagerAdapter);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);

        // History is written to the "SearchHis" preferences under the key SearchHis_key.
        searchHistory = new PreferenceHelper(this,"SearchHis");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_back:
                scrollToFinish();
                break;
            case R.id.but_search:
                String text = keywordEdit.getText().toString();
                // A blank query is neither saved to history nor searched.
                if (!StringUtils.isBlank(text)) {
                    searchHistory.addToHistory("SearchHis_key",text);
                    HashMap<String,Object> params = new HashMap<String, Object>();
                    params.put("keywords",text);
                    params.put("field_id","1000");
                    Intent intent = new Intent(this,ListProductActivity.class);
                    intent.putExtra("title",text);
                    intent.putExtra("url",SEARCH_URL);
                    // HashMap is Serializable, which lets putExtra carry the parameter map as a
                    // single extra.
                    intent.putExtra("map", params);
                    startActivity(intent);
                }
                break;
        }
    }
}
