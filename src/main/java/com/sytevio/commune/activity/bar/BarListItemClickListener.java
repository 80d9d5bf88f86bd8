/*
 * Opens the details screen for a tapped feed post, reading it from the fragment's models list.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.model.BarListModel;

class BarListItemClickListener implements AdapterView.OnItemClickListener {

    final BarListFragment fragment;


    BarListItemClickListener(BarListFragment barListFragment) {
        fragment = barListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first two positions are not posts, so they are ignored and position 2 maps to
        // models.get(0).
        if (position >= 2) {
            Intent intent = new Intent(fragment.getActivity(), BarListDetailsActivity.class);
            BarListModel model = fragment.models.get(position - 2);
            intent.putExtra("post_param", model.getPost_param());
            intent.putExtra("model", model);
            fragment.startActivity(intent);
        }

    }
}
