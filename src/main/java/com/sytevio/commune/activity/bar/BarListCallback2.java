package com.sytevio.commune.activity.bar;

import android.view.View;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

/**
 * Handles list responses for BarListFragment; refresh is true for next-page requests and is passed
 * on as isNextPage.
 */
class BarListCallback2 extends ResultCallback {

    final BarListFragment fragment;
    private final boolean refresh;

    BarListCallback2(BarListFragment listFragment, boolean b) {
        fragment = listFragment;
        refresh = b;
    }

    @Override
    public void onFinish() {
        fragment.onRequestFinished();
        fragment.emptyView.setVisibility(View.GONE);
        super.onFinish();
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.handleResponse(response, refresh);
        // The raw response is cached after handling, so an offline start replays the latest page
        // fetched for this key.
        fragment.cache.putString(fragment.cacheKey, response.toString());
        super.onSuccess(response);
    }
}
