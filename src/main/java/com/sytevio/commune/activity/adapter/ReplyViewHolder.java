/*
 * Caches one reply row's views, including the letter button used to message that replier.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
    ImageView avatar;
    TextView name;
    TextView floorIndex;
    TextView time;
    TextView content;
    View letterButton;

}
