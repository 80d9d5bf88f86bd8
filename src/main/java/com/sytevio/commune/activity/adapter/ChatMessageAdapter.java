/*
 * Shows a private chat with one friend, drawing the current user's messages with one layout and
 * everyone else's with another. getItemViewType picks the layout by comparing each message's user
 * id with the id given to the constructor. getViewTypeCount reports two kinds, so the list reuses
 * a row only for the same kind. A long press on a message's text leads to a confirm dialog, and
 * deleteMessage sends the removal to the server.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.MessagesModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.ViewHelper;

import java.util.HashMap;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so DeleteMessageCallback can remove the deleted entry.
     */
    List<MessagesModel> messages;
    private String currentUserId;

    private String deleteUrl = "v3/chatmessages/delmsg.do";

    public ChatMessageAdapter(Context context, List<MessagesModel> messages, String currentUserId) {
        this.context = context;
        this.messages = messages;
        this.currentUserId = currentUserId;
        this.inflater = LayoutInflater.from(context);
    }

    final void deleteMessage(final int position, String deleteMsgId, String friendUserId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("msg_id", deleteMsgId);
        params.put("friend_user_id", friendUserId);

        // The local row is removed in DeleteMessageCallback.onSuccess, not here.
        RequestManager.getInstance().requestWithParams(deleteUrl, params, new DeleteMessageCallback(this, position));
    }

    @Override
    public int getCount() {
        return messages.size();
    }


    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getItemViewType(int position) {
        if (currentUserId.equals(messages.get(position).getUser_id())) {
            // Type 0 means the current user sent the message, and 1 means anyone else did.
            return 0;
        }
        return 1;
    }

    @Override
    public View getView(final int position, View reuseView, ViewGroup parent) {
        View rowView = reuseView;
        ChatViewHolder viewHolder;

        if (reuseView == null) {
            // Because reuse is per type, a reused view already has the right layout, so only new
            // views need this choice.
            if (getItemViewType(position) == 0){
                rowView = inflater.inflate(R.layout.activity_bar_letter_me, null);
            }else{
                rowView = inflater.inflate(R.layout.activity_bar_letter_other, null);
            }
            viewHolder = new ChatViewHolder(this);
            viewHolder.avatar = (ImageView) rowView.findViewById(R.id.person_img);
            viewHolder.time = (TextView) rowView.findViewById(R.id.person_time);
            viewHolder.content = (TextView) rowView.findViewById(R.id.person_content);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ChatViewHolder) rowView.getTag();
        }

        MessagesModel message = messages.get(position);
        ViewHelper.setSexIcon(message.getSex(), viewHolder.avatar);

        // An empty send time hides the time line. Visibility is set in both branches so a reused
        // row does not keep the old setting.
        if(!"".equals(message.getSend_time())){
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(message.getSend_time());
        }else{
            viewHolder.time.setVisibility(View.GONE);
        }


        viewHolder.content.setText(message.getMessage());
        // A new long-press listener on each bind carries this row's position and message.
        viewHolder.content.setOnLongClickListener(new MessageLongClickListener(this, position, message));

        return rowView;
    }


}
