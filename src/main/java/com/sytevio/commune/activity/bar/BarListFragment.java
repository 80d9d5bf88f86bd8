/*
 * Shows one paged feed of posts filtered by topic, commend type and field from the fragment
 * arguments, with a block of pinned posts as a list header. onActivityCreated wires the list,
 * header and adapter, then either replays a cached response when offline or, for tab 0, requests
 * the first page; other tabs wait for loadIfEmpty. Pull-down and load-more go through
 * requestSubjects, which passes a BarListLoadCallback built with this fragment and the page
 * direction. handleResponse merges a response into the shared models list that backs both the
 * adapter and BarListItemClickListener.
 */
package com.sytevio.commune.activity.bar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aiqu.lib.view.xlistview.XListView;
import com.aiqu.lib.view.xlistview.XListViewListener;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.BarListAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.net.NetworkUtils;
import com.sytevio.commune.net.PreferenceHelper;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类不是单独出来使用，需要外部的一些属性设置才能看
 */
public class BarListFragment extends BaseFragment implements XListViewListener {

    /**
     * 第几个fragment
     */
    private int tabIndex;
    private ImageView loadingImage;
    private Animation loadingAnimation;

    /**
     * Set from the activity in onActivityCreated and reused by handleResponse to build pinned-post
     * rows.
     */
    private LayoutInflater inflater;
    //标签
    private int commendType;
    //话题id
    private int topicId;
    //领域id
    private int fieldId;


    /**
     * Hidden whenever the offline cache path runs, whether or not the cached text parsed.
     */
    View emptyView;

    private LinearLayout headLayout;
    private XListView listView;
    private BarListAdapter adapter;
    /**
     * Index 0 holds the newest post and the last index the oldest; onRefresh and onLoadMore use
     * these ends as paging cursors.
     */
    List<BarListModel> models;
    //下一页请求数据调用该地址
    private String nextPageUrl;
    //向下加载调用该链接
    private String previousPath = "v3/sexonthe/previous.do";
    //向上加载调用该链接
    private String nextPath = "v3/sexonthe/next.do";

    PreferenceHelper cache;
    /**
     * Built in onActivityCreated from topic, commend type and field, so each filter combination
     * reads its own cached response.
     */
    String cacheKey;

    //已加载过数据则不再重复请求
    private boolean loaded = false;

    /**
     * tabIndex 0 makes this fragment fetch its first page as soon as it is created with a network;
     * other values wait until loadIfEmpty is called.
     */
    public BarListFragment(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Leaves tabIndex at 0, so unless a saved state restores another value this fragment loads its
     * first page at once when online.
     */
    public BarListFragment() {
    }

    /**
     * @param pid  作为分页起点的sex_id
     * @param isNextPage 是否向上刷新,下一页数据
     */
    private void requestSubjects(String pid, final boolean isNextPage) {
        // Callers pass an empty pid only when models is empty; otherwise it is the sex_id of the
        // post to page from.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("topic_id", topicId);
        params.put("commend_type", commendType);
        params.put("sex_id", pid);
        params.put("field_id", fieldId);
        //请求地址，下一页或上一页
        String url = isNextPage ? nextPath : previousPath;
        // The callback keeps isNextPage so the response lands at the end or the top of models.
        RequestManager.getInstance().requestWithParams(url, params, new BarListLoadCallback(this, isNextPage));
    }

    void handleResponse(JSONObject result, boolean isNextPage) {

        List<BarListModel> list = null;
        try {
            // top_subjects is optional; when present it replaces the pinned rows in headLayout.
            if (result.has("top_subjects")) {
                list = BarListModel.getList(result.getString("top_subjects"));

                if (list != null) {
                    // Cleared first so each response rebuilds the pinned rows instead of stacking
                    // copies from earlier ones.
                    headLayout.removeAllViews();
                    for (int i = 0; i < list.size(); i++) {
                        View headItemView = inflater.inflate(R.layout.fragment_bar_list_head_item, headLayout, false);
                        TextView tv = (TextView) headItemView.findViewById(R.id.tv);
                        BarListModel model = list.get(i);
                        tv.setText(model.getTitle());
                        headLayout.addView(headItemView);
                        // The last pinned row hides its divider; with three pinned posts only rows
                        // 0 and 1 show a line.
                        if (i == list.size() - 1) {
                            headItemView.findViewById(R.id.line).setVisibility(View.GONE);
                        }
                        // Each row captures its own model, so a tap opens that pinned post.
                        headItemView.setOnClickListener(new BarListHeadClickListener(this, model));
                    }
                }
            }
            // getString throws when subjects is absent, which skips the merge and leaves loaded
            // false.
            list = BarListModel.getList(result.getString("subjects"));
            if (isNextPage) {
                // Only a next-page response updates nextPageUrl, which onLoadMore checks for an
                // empty string meaning no more pages; a pull-down leaves it as it was.
                nextPageUrl = result.getString("next_page_url");
            }
            // Older posts (next page) go at the end, newer ones from a pull-down on top.
            models.addAll(isNextPage ? models.size() : 0, list);
            adapter.notifyDataSetChanged();
            // Set only after a merge succeeds, so a rebuilt view with loaded true reuses models
            // without a new request.
            loaded = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 网络数据最终解析，无论成功与失败，停止刷新页面和设置文字信息。
     */
    final void onRequestFinished() {
        // Stops both indicators, since either a pull-down or a load-more may have started the
        // request.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // With nothing loaded a pull-down fetches the first page as a next page; otherwise it asks
        // for posts newer than models.get(0).
        if (models.size() == 0) {
            requestSubjects("", true);
        } else {
            requestSubjects(models.get(0).getSex_id(), false);
        }
    }

    @Override
    public void onLoadMore() {
        // nextPageUrl is null until the first next-page response, so load-more is refused only
        // once the server has sent an empty next_page_url.
        if ("".equals(nextPageUrl)) {
            Toast.makeText(getActivity(), R.string.loading_end, Toast.LENGTH_SHORT).show();
            listView.stopLoadMore();
        } else {
            if (models.size() == 0) {
                requestSubjects("", true);
            } else {
                // Pages from the last, oldest post; with 20 posts loaded it passes
                // models.get(19).getSex_id().
                requestSubjects(models.get(models.size() - 1).getSex_id(), true);
            }
        }
    }

    /**
     * 列表为空时加载第一页
     */
    public void loadIfEmpty() {
        // Does nothing once models holds any post, so repeated calls do not refetch.
        if (models.size() == 0) {
            requestSubjects("", true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores tabIndex so a re-created fragment still knows whether it should fetch on
            // its own.
            tabIndex = savedInstanceState.getInt("load_type");
        }
        inflater = LayoutInflater.from(getActivity());
        emptyView = getView().findViewById(R.id.empty);
        cache = new PreferenceHelper(getActivity(), "cache_bar_file");
        loadingImage = (ImageView) getView().findViewById(R.id.loading_img);
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
        // A linear interpolator makes the loading animation run at an even rate.
        LinearInterpolator interpolator = new LinearInterpolator();
        loadingAnimation.setInterpolator(interpolator);
        loadingImage.startAnimation(loadingAnimation);
        // Inflated without a parent because the list attaches it as a header view.
        headLayout = (LinearLayout) inflater.inflate(R.layout.fragment_bar_list_head, null);
        listView = (XListView) getView().findViewById(R.id.listView);
        // Kept when only the view is rebuilt, since loaded then skips the request.
        if (models == null) {
            models = new ArrayList<BarListModel>();
        }
        // Built around the same models instance, so later addAll calls only need
        // notifyDataSetChanged.
        adapter = new BarListAdapter(getActivity(), models, null);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        // Added before setAdapter, as older ListView versions reject header views added after an
        // adapter is set.
        listView.addHeaderView(headLayout);
        listView.setAdapter(adapter);
        Bundle bundle = getArguments();
        // Arguments must be set before the fragment is attached; with no bundle these reads throw.
        topicId = bundle.getInt("topic_id");
        commendType = bundle.getInt("commend_type");
        fieldId = bundle.getInt("field_id");
        // For topic 5, commend type 1 and field 0 the key is cache_bar_key_5_1_0.
        cacheKey = "cache_bar_key_" + topicId + "_" + commendType + "_" + fieldId;

        listView.setOnItemClickListener(new BarListItemClickListener(this));

        if (!loaded) {
            // Offline, the cached response for this key is replayed as a next page; an empty
            // string means nothing is cached.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                try {
                    String s = cache.getString(cacheKey);
                    if (!"".equals(s)) {
                        JSONObject response = new JSONObject(s);
                        handleResponse(response, true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs even when the cached text fails to parse, so the empty view is hidden
                    // in every offline case.
                    emptyView.setVisibility(View.GONE);
                }
            } else {
                // Online, only tab 0 fetches at once; other tabs rely on loadIfEmpty.
                if (tabIndex == 0) {
                    requestSubjects("", true);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back under load_type in onActivityCreated.
        outState.putInt("load_type", tabIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bar_list, container, false);
    }

}
