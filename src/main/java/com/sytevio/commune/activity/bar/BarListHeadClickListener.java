/*
 * Opens the details screen for one pinned post from the feed header, passing its post_param and
 * the whole model as extras; each instance is bound to the model of the row it was set on.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;
import android.view.View;

import com.sytevio.commune.model.BarListModel;

class BarListHeadClickListener implements View.OnClickListener {

    final BarListFragment fragment;
    private final BarListModel model;

    BarListHeadClickListener(BarListFragment barListFragment, BarListModel barListModel) {

        fragment = barListFragment;
        model = barListModel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), BarListDetailsActivity.class);
        intent.putExtra("post_param", model.getPost_param());
        intent.putExtra("model", model);
        fragment.startActivity(intent);
    }
}
