/*
 * Runs the delete for one message when its confirm dialog's button is pressed, reaching the
 * adapter through the long-click listener that built it.
 */
package com.sytevio.commune.activity.adapter;

import android.content.DialogInterface;

import com.sytevio.commune.activity.bar.BarLetterActivity;
import com.sytevio.commune.model.MessagesModel;

/**
 * Confirm-button handler. It passes the message id, and the chat partner the activity holds as the
 * friend id, to the adapter's delete.
 */
class DeleteMessageConfirmListener implements DialogInterface.OnClickListener{
    private final int position;
    private final MessagesModel message;
    final MessageLongClickListener owner;

    DeleteMessageConfirmListener(MessageLongClickListener owner, int position, MessagesModel message) {
        this.owner = owner;
        this.position = position;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The owner's owner is the adapter, whose context must be a BarLetterActivity or the cast
        // throws; the value of which is not checked, so any button of the dialog that uses this
        // listener deletes.
        this.owner.owner.deleteMessage(this.position, message.getMsg_id(), String.valueOf(((BarLetterActivity) this.owner.owner.context).friendUserId));

    }
}
