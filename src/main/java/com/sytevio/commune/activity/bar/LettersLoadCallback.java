/*
 * Handles one page of the friends list for private letters. On success it appends the friends,
 * stores the next page url, refreshes the adapter and updates the empty view. On finish it stops
 * the load-more indicator.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.net.ResultCallback;
import com.sytevio.commune.net.ViewHelper;
import com.sytevio.commune.model.FriendsModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * isFirstTime is true when a loading dialog was shown, so onFinish dismisses it only then; each page
 * is appended to friends.
 */
class LettersLoadCallback extends ResultCallback {

    final BarMyLettersActivity activity;
    private final boolean isFirstTime;

    LettersLoadCallback(BarMyLettersActivity barMyLettersActivity, boolean isFirstTime) {
        activity = barMyLettersActivity;
        this.isFirstTime = isFirstTime;
    }

    @Override
    public void onFinish() {
        if (isFirstTime) activity.loadingDialog.dismiss();
        activity.listView.stopLoadMore();
    }

    @Override
    public void onFailure(String msg) {
        // Adds nothing to the base failure handling.
        super.onFailure(msg);
    }

    @Override
    public void onSuccess(JSONObject response) {
        try {
            List<FriendsModel> newFriends = FriendsModel.getList(response.getString("friends"));
            // Read before addAll, so a response without next_page_url throws before any friends
            // are appended.
            activity.nextUrl = response.getString("next_page_url");
            activity.friends.addAll(newFriends);
            activity.friendsAdapter.notifyDataSetChanged();
            // Placed after the adapter update so it works on the new list contents.
            ViewHelper.setEmptyView(activity, activity.listView, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The base onSuccess still runs when parsing failed, since the JSON exception is caught
        // above.
        super.onSuccess(response);
    }
}
