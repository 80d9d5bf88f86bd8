/*
 * Turns a long press inside a row's nested picture grid into a long press on the outer list, so
 * one listener serves both.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;
import android.widget.AdapterView;

/**
 * Hands a long press on a post's picture to the list's long-click listener as a long press on the
 * row that holds the picture, whichever picture it was.
 */
class BarImageLongClickListener implements AdapterView.OnItemLongClickListener {
    private final AdapterView.OnItemLongClickListener listener;
    private final AdapterView<?> list;

    BarImageLongClickListener(AdapterView.OnItemLongClickListener listener, AdapterView<?> list) {
        this.listener = listener;
        this.list = list;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> grid, View view, int position, long id) {
        // The grid view itself finds the row; the picture's own position and id are dropped, and
        // the grid is passed on as the row view.
        int row = list.getPositionForView(grid);
        return listener.onItemLongClick(list, grid, row, list.getItemIdAtPosition(row));
    }
}
