/*
 * Removes a post from the user's own list once the server reports the delete succeeded.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

class DeletePostCallback extends ResultCallback {

    final DeletePostDialogListener listener;
    private final int position;

    DeletePostCallback(DeletePostDialogListener deletePostDialogListener, int position) {
        listener = deletePostDialogListener;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject response) {

        // position - 1 matches the index DeletePostDialogListener used for the sex_id it sent.
        listener.listener.activity.posts.remove(position - 1);
        listener.listener.activity.postsAdapter.notifyDataSetChanged();
    }
}
