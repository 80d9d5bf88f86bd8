/*
 * Caches one chat row's avatar, time and text views, together with the ChatMessageAdapter that
 * made it.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatViewHolder {
    ImageView avatar;
    TextView time;
    TextView content;
    final ChatMessageAdapter owner;

    ChatViewHolder(ChatMessageAdapter owner) {
        this.owner = owner;
    }
}
