/*
 * Opens the detail screen for one bar post when the user touches an empty area of that post's
 * nested picture grid. The post's post_param and the whole model go along as extras.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.MotionEvent;

import com.aiqu.lib.view.OnTouchBlankPositionListener;
import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.model.BarListModel;

class BarBlankTouchListener implements OnTouchBlankPositionListener {
    private final BarListModel item;
    final BarListAdapter owner;

    BarBlankTouchListener(BarListAdapter owner, BarListModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onTouchBlankPosition(MotionEvent motionEvent) {
        Intent intent = new Intent(owner.context, BarListDetailsActivity.class);
        intent.putExtra("post_param", item.getPost_param());
        // Passing the model object itself means BarListModel must be Parcelable or Serializable
        // for putExtra to accept it.
        intent.putExtra("model", item);

        owner.context.startActivity(intent);
    }
}
