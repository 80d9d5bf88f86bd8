/*
 * Lists the replies to a bar post, one row per reply with a gender avatar, name, time, text and
 * floor number. Rows are reused through a ReplyViewHolder in the view tag. Each bind attaches a
 * fresh listener to the row's letter button for sending that replier a private letter.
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
import com.sytevio.commune.model.BarListReplyModel;
import com.sytevio.commune.net.ViewHelper;

import java.util.List;

public class BarReplyAdapter extends BaseAdapter {

    /**
     * Package-visible because ReplyLetterClickListener starts activities through it.
     */
    Context context;
    private LayoutInflater inflater;
    private List<BarListReplyModel> replies;

    public BarReplyAdapter(Context context, List<BarListReplyModel> objects) {
        this.context = context;
        this.replies = objects;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View reuseView, ViewGroup parent) {
        View rowView = reuseView;
        ReplyViewHolder viewHolder;

        if (reuseView == null) {
            viewHolder = new ReplyViewHolder();
            rowView = inflater.inflate(R.layout.activity_bar_list_details_item, parent, false);
            viewHolder.avatar = (ImageView) rowView.findViewById(R.id.image);
            viewHolder.name = (TextView) rowView.findViewById(R.id.name);
            viewHolder.floorIndex = (TextView) rowView.findViewById(R.id.index);
            viewHolder.time = (TextView) rowView.findViewById(R.id.time);
            // In this layout the reply body goes into the view with id title.
            viewHolder.content = (TextView) rowView.findViewById(R.id.title);
            viewHolder.letterButton = rowView.findViewById(R.id.letter);
            rowView.setTag(viewHolder);

        } else {
            viewHolder = (ReplyViewHolder) rowView.getTag();
        }

        BarListReplyModel reply = replies.get(position);
        viewHolder.name.setText(reply.getUser_name());
        viewHolder.time.setText(reply.getReply_time());
        viewHolder.content.setText(reply.getContent());
        // Floors count from one, so the reply at position 0 is labeled "第1楼" and the one at
        // position 4 "第5楼".
        viewHolder.floorIndex.setText("第" + (position + 1) + "楼");
        ViewHelper.setSexIcon(reply.getSex(), viewHolder.avatar);
        // A new listener per bind keeps the button tied to the reply now shown in a reused row.
        viewHolder.letterButton.setOnClickListener(new ReplyLetterClickListener(this, reply));

        return rowView;
    }


}
