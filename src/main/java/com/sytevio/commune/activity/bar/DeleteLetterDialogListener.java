/*
 * Sends the delete request for a letter thread when the confirm dialog is clicked, identified by
 * the friend_id of the pressed row.
 */
package com.sytevio.commune.activity.bar;

import android.content.DialogInterface;

import com.sytevio.commune.net.RequestManager;

import java.util.HashMap;

class DeleteLetterDialogListener implements DialogInterface.OnClickListener {

    final BarLetterItemLongClickListener listener;
    private final int position;

    DeleteLetterDialogListener(BarLetterItemLongClickListener barLetterItemLongClickListener, int position) {
        listener = barLetterItemLongClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // The which argument is not inspected, so whichever dialog button DialogHelper wires to
        // this listener starts the delete.
        HashMap<String,Object> map=new HashMap<String,Object>();
        map.put("friend_id", listener.activity.friends.get(position - 1).getFriend_id());
        // Position is forwarded so DeleteLetterCallback removes the same row, through the same
        // position - 1 mapping, on success.
        RequestManager.getInstance().requestWithParams(listener.activity.deleteHintUrl,map,new DeleteLetterCallback(this,position));

    }
}
