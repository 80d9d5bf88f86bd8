/*
 * After the server reports success, removes the message at the position captured when the request
 * was made from the adapter's list, then redraws the list.
 */
package com.sytevio.commune.activity.adapter;

import org.json.JSONObject;

import com.sytevio.commune.net.ResultCallback;

class DeleteMessageCallback extends ResultCallback {
    private final int position;
    final ChatMessageAdapter owner;

    DeleteMessageCallback(ChatMessageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // 删除指定消息

        this.owner.messages.remove(position);
        this.owner.notifyDataSetChanged();
    }
}
