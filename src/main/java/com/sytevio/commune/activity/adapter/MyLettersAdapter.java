/*
 * Lists the user's private-letter conversations, one row per friend with a gender avatar, the
 * friend's name, the last message and its time. Rows are reused through a LetterViewHolder kept in
 * the view tag. The adapter sets no click handlers of its own.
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
import com.sytevio.commune.model.FriendsModel;
import com.sytevio.commune.net.RelativeTimeUtils;
import com.sytevio.commune.net.ViewHelper;

import java.util.List;

/**
 * 我的私信列表
 */
public class MyLettersAdapter extends BaseAdapter {

    private List<FriendsModel> friends;
    private LayoutInflater inflater;
    private Context context;

    /**
     * The given list is kept rather than copied, so later changes to it appear after
     * notifyDataSetChanged.
     */
    public MyLettersAdapter(Context context, List<FriendsModel> freindsModels) {
        this.context = context;
        this.friends = freindsModels;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View reuseView, ViewGroup parent) {
        View rowView = reuseView;
        LetterViewHolder viewHolder;

        if (reuseView == null) {
            viewHolder = new LetterViewHolder(this);
            rowView = inflater.inflate(R.layout.activity_bar_my_letters_item, null);
            viewHolder.avatar = (ImageView) rowView.findViewById(R.id.item_image);
            viewHolder.time = (TextView) rowView.findViewById(R.id.item_time);
            viewHolder.name = (TextView) rowView.findViewById(R.id.item_name);
            viewHolder.content = (TextView) rowView.findViewById(R.id.item_content);
            rowView.setTag(viewHolder);

        } else {
            // A reused row already holds its views in the tag, so only the texts and icon below
            // are refreshed.
            viewHolder = (LetterViewHolder) rowView.getTag();
        }

        FriendsModel friend = friends.get(position);
        ViewHelper.setSexIcon(friend.getFriend_sex(), viewHolder.avatar);
        // talk_time is handed to RelativeTimeUtils.formatMillis, which turns it into the shown
        // time text.
        viewHolder.time.setText(RelativeTimeUtils.formatMillis(friend.getTalk_time()));
        viewHolder.name.setText(friend.getFriend_user_name());
        viewHolder.content.setText(friend.getTalk_con());

        return rowView;
    }


}
