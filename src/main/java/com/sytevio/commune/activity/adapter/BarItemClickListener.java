/*
 * Opens the same post detail screen as the blank-touch listener, but for a tap on a picture inside
 * the post's grid. The tapped position is ignored, so every picture in a post leads to that one
 * post.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.activity.bar.BarListDetailsActivity;
import com.sytevio.commune.model.BarListModel;

class BarItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final BarListModel item;
    final BarListAdapter owner;

    BarItemClickListener(BarListAdapter owner, BarListModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(owner.context, BarListDetailsActivity.class);
        // Extras use the same keys as the blank-touch listener.
        intent.putExtra("post_param", item.getPost_param());
        intent.putExtra("model", item);

        owner.context.startActivity(intent);
    }
}
