/*
 * Handles one page of the user's own posts. On success it parses subjects, stores next_page_url,
 * appends to posts and refreshes the list and its empty view. On finish it stops the activity's
 * refresh indicator before the base handling runs.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.net.ResultCallback;
import com.sytevio.commune.net.ViewHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PostsLoadCallback extends ResultCallback {

    final BarMyPostActivity activity;

    PostsLoadCallback(BarMyPostActivity barMyPostActivity) {
        activity = barMyPostActivity;
    }

    @Override
    public void onFinish() {
        activity.stopRefreshing();
        super.onFinish();
    }

    @Override
    public void onFailure(String msg) {
        super.onFailure(msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            List<BarListModel> subjects = BarListModel.getList(response.getString("subjects"));
            // Read before addAll, so a response missing next_page_url leaves posts unchanged.
            activity.nextUrl = response.getString("next_page_url");
            activity.posts.addAll(subjects);
            activity.postsAdapter.notifyDataSetChanged();
            ViewHelper.setEmptyView(activity, activity.listView, 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when parsing failed, since the JSON exception is caught above.
        super.onSuccess(response);
    }
}
