/*
 * Asks the user to confirm deleting a chat message after a long press on its text. This listener,
 * the row position and the message are handed to the dialog's confirm handler.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;

import com.sytevio.commune.model.MessagesModel;
import com.sytevio.commune.net.DialogHelper;

class MessageLongClickListener implements View.OnLongClickListener {
    private final int position;
    private final MessagesModel message;
    final ChatMessageAdapter owner;

    MessageLongClickListener(ChatMessageAdapter owner, int position, MessagesModel message) {
        this.owner = owner;
        this.position = position;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        DialogHelper.showConfirmDialog(this.owner.context, "是否删除选中消息?", new DeleteMessageConfirmListener(this, position, message));

        // Returning false marks the long press as not consumed.
        return false;
    }
}
