/*
 * Opens the details screen for a tapped row of the user's own posts, passing its post_param and
 * model as extras.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.model.BarListModel;

class BarPostItemClickListener implements AdapterView.OnItemClickListener {

    final BarMyPostActivity activity;

    BarPostItemClickListener(BarMyPostActivity barMyPostActivity) {
        activity = barMyPostActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, BarListDetailsActivity.class);
        // Positions run one ahead of posts, so position 1 reads posts.get(0).
        BarListModel model = activity.posts.get(position - 1);
        intent.putExtra("post_param", model.getPost_param());
        intent.putExtra("model", model);
        activity.startActivity(intent);
    }
}
