/*
 * Shows a search box and a grid of categories. Tapping a cell opens CategoryItemActivity through
 * CategoryItemClickListener. The button and the keyboard's search action both pass the typed text
 * to search(). For blank input, search() opens SearchActivity. Otherwise it records the term in
 * the search history and opens ListProductActivity with the search URL and parameters. Views, the
 * adapter and the history helper are all created in onActivityCreated, so search() and the
 * listeners depend on that having run.
 */
package com.sytevio.commune.activity.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.aiqu.lib.util.Logger;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.activity.mall.ListProductActivity;
import com.sytevio.commune.activity.mall.SearchActivity;
import com.sytevio.commune.net.PreferenceHelper;
import com.sytevio.commune.net.StringUtils;

import java.util.HashMap;

/**
 * 分类
 *
 */
public class CategoryFragment extends BaseFragment implements View.OnClickListener {
    private GridView gridView;
    private CategoryAdapter categoryAdapter;
    private PreferenceHelper searchHistory;
    /**
     * Loaded from the category_items string array. The item click listener uses it for the title
     * and, by index, to derive parent_type.
     */
    String[] categoryNames;
    /**
     * CategoryAdapter reads this by position, so its nine entries must stay at least as many as
     * categoryNames.
     */
    int[] categoryImages = new int[] { R.drawable.category_img1,
            R.drawable.category_img2, R.drawable.category_img3,
            R.drawable.category_img4, R.drawable.category_img5,
            R.drawable.category_img6, R.drawable.category_img7,
            R.drawable.category_img8, R.drawable.category_img9,
            };

    EditText searchInput;

    final void search(String search) {
        if (StringUtils.isBlank(search)) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        } else {
            searchHistory.addToHistory("SearchHis_key", search);
            // The map travels as a Serializable extra, so its values must be serializable; here
            // both values are strings.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("keywords", search);
            params.put("field_id", "1001");
            Intent intent = new Intent(getActivity(), ListProductActivity.class);
            intent.putExtra("title",  search);
            intent.putExtra("url", SearchActivity.SEARCH_URL);
            intent.putExtra("map", params);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.log("onCreateView");
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getView().findViewById(R.id.but).setOnClickListener(this);

        gridView = (GridView) getView().findViewById(R.id.gridview);
        searchInput = (EditText)getView().findViewById(R.id.edit_search);

        categoryNames = getResources().getStringArray(R.array.category_items);
        categoryAdapter = new CategoryAdapter(this, categoryNames, categoryImages, getActivity());
        gridView.setAdapter(categoryAdapter);
        searchHistory = new PreferenceHelper(getActivity(),"SearchHis");
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but: {
                search(searchInput.getText().toString());
            } break;
        }
    }
}
