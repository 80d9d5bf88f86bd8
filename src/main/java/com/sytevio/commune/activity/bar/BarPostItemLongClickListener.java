/*
 * Asks for confirmation before deleting one of the user's posts, handing the raw row position to
 * DeletePostDialogListener.
 */
package com.sytevio.commune.activity.bar;

import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.net.DialogHelper;

class BarPostItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BarMyPostActivity activity;

    BarPostItemLongClickListener(BarMyPostActivity barMyPostActivity) {
        activity = barMyPostActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        DialogHelper.showConfirmDialog(activity, "是否删除选中帖子?", new DeletePostDialogListener(this, position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
