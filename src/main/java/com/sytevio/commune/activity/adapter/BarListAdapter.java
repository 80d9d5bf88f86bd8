/*
 * Feeds a list of bar posts into a list view, binding each row's author, time, title, body, reply
 * count, gender icon and picture grid. Rows are inflated once and later reused through a
 * BarListViewHolder kept in the view's tag. Each bind gives the row's nested grid fresh listeners
 * tied to that post. A picture tap or a touch on blank grid space opens the post's detail screen,
 * and a long-press listener passed in by the caller is forwarded when present.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aiqu.lib.view.GridViewNested;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.net.ViewHelper;

import java.util.List;

public class BarListAdapter extends BaseAdapter {
    /**
     * Package-visible so the click and touch listeners in this package can start activities from
     * it.
     */
    Context context;
    private List<BarListModel> items;
    private AdapterView.OnItemLongClickListener longClickListener;
    private LayoutInflater inflater;

    public BarListAdapter(Context context, List<BarListModel> objects, AdapterView.OnItemLongClickListener longClickListener) {
        this.context = context;
        this.items = objects;
        this.longClickListener = longClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View reuseView, ViewGroup parent) {
        View view = reuseView;
        BarListViewHolder viewHolder;

        if (view == null) {
            viewHolder = new BarListViewHolder();

            // The parent is given for layout parameters but the row is not attached, since the
            // list view adds it itself.
            view = inflater.inflate(R.layout.fragment_bar_list_item, parent, false);

            viewHolder.avatar = (ImageView) view.findViewById(R.id.image);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.time = (TextView) view.findViewById(R.id.time);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.content = (TextView) view.findViewById(R.id.text);
            viewHolder.comments = (TextView) view.findViewById(R.id.comments);
            viewHolder.gridView = (GridViewNested) view.findViewById(R.id.gridview);

            view.setTag(viewHolder);
        } else {
            viewHolder = (BarListViewHolder) view.getTag();
        }

        BarListModel item = items.get(position);
        viewHolder.name.setText(item.getUser_name());
        viewHolder.time.setText(item.getCreate_time());
        viewHolder.title.setText(item.getTitle());
        viewHolder.content.setText(item.getContent());
        // The count is turned into a string and placed into the bar_comment_number resource
        // template, so a reply count of 5 fills the template's placeholder with "5".
        String reply_num = String.format(context.getResources().getString(R.string.bar_comment_number),
                String.valueOf(item.getReply_num()));
        viewHolder.comments.setText(reply_num);
        ViewHelper.setSexIcon(item.getSex(), viewHolder.avatar);
        // A new grid adapter is built on every bind, so a reused row always shows the current
        // post's pictures.
        viewHolder.gridView.setAdapter(new ImageGridAdapter(context, item.getImg_urls()));

        viewHolder.gridView.setOnItemClickListener(new BarItemClickListener(this, item));

        // Set only when supplied. A long press on a picture counts as one on its row.
        if (this.longClickListener != null) {
            viewHolder.gridView.setOnItemLongClickListener(new BarImageLongClickListener(longClickListener, (AdapterView<?>) parent));
        }

        viewHolder.gridView.setOnTouchBlankPositionListener(new BarBlankTouchListener(this, item));

        return view;
    }


}
