/*
 * Sends the delete request for one of the user's posts when the confirm dialog is clicked,
 * identified by that post's sex_id.
 */
package com.sytevio.commune.activity.bar;

import android.content.DialogInterface;

import com.sytevio.commune.net.RequestManager;

import java.util.HashMap;

class DeletePostDialogListener implements DialogInterface.OnClickListener {

    final BarPostItemLongClickListener listener;
    private final int position;

    DeletePostDialogListener(BarPostItemLongClickListener barPostItemLongClickListener, int position) {
        listener = barPostItemLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The clicked button is not checked, so any click reaching this listener deletes; the
        // position goes to DeletePostCallback so the same row is removed after success.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sex_id", listener.activity.posts.get(position - 1).getSex_id());
        RequestManager.getInstance().requestWithParams(listener.activity.deleteUrl, params, new DeletePostCallback(this, position));

    }
}
