/*
 * Turns a long press on a letter row into a delete confirmation dialog, handing the raw row
 * position to DeleteLetterDialogListener, which maps it to friends with position - 1.
 */
package com.sytevio.commune.activity.bar;

import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.net.DialogHelper;

class BarLetterItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final BarMyLettersActivity activity;

    BarLetterItemLongClickListener(BarMyLettersActivity barMyLettersActivity) {

        activity = barMyLettersActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        DialogHelper.showConfirmDialog(activity, "是否删除记录?", new DeleteLetterDialogListener(this,position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
