/*
 * Network callback for BarListFragment's list requests, used for both the first page and later
 * pages. On success the fragment parses the reply and the raw JSON is cached under the fragment's
 * key; on finish the fragment's request state is closed and its empty view is hidden.
 */
package com.sytevio.commune.activity.bar;

import android.view.View;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

/**
 * Handles list responses for BarListFragment; isNextPage is true for next-page requests.
 */
class BarListLoadCallback extends ResultCallback {

    final BarListFragment fragment;
    private final boolean isNextPage;

    BarListLoadCallback(BarListFragment listFragment, boolean isNextPage) {
        fragment = listFragment;
        this.isNextPage = isNextPage;
    }

    @Override
    public void onFinish() {
        fragment.onRequestFinished();
        // Hidden on finish for first and next pages alike, before the base class's own finish
        // handling.
        fragment.emptyView.setVisibility(View.GONE);
        super.onFinish();
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        fragment.handleResponse(response, isNextPage);
        // The raw response is cached after handling, so an offline start replays the latest page
        // fetched for this key.
        fragment.cache.putString(fragment.cacheKey, response.toString());
        super.onSuccess(response);
    }
}
