/*
 * Holds one post row's looked-up views so a reused row need not search its layout again.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.aiqu.lib.view.GridViewNested;

class BarListViewHolder {
    ImageView avatar;
    TextView name;
    TextView time;
    TextView title;
    TextView content;
    TextView comments;
    GridViewNested gridView;
}
