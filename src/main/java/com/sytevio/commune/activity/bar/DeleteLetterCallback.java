/*
 * Removes a letter row from the local list once the server reports the delete succeeded.
 */
package com.sytevio.commune.activity.bar;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONObject;

class DeleteLetterCallback extends ResultCallback {

    final DeleteLetterDialogListener listener;
    private final int position;

    DeleteLetterCallback(DeleteLetterDialogListener deleteLetterDialogListener, int position) {
        listener = deleteLetterDialogListener;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject response) {

        // Uses the same position - 1 mapping as the dialog listener, reaching the activity through
        // the dialog and long-click listeners; the list changes only here, after success.
        listener.listener.activity.friends.remove(position - 1);
        listener.listener.activity.friendsAdapter.notifyDataSetChanged();
    }
}
