/*
 * Lets the keyboard's search key run CategoryFragment.search on the typed text after hiding the
 * keyboard. Returning true marks the action handled; any other action returns false and gets the
 * default handling.
 */
package com.sytevio.commune.activity.category;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CategoryFragment owner;

    SearchEditorActionListener(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent k) {
        boolean result = false;
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)) {
            InputMethodManager imm = (InputMethodManager) v.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Reads owner.searchInput rather than v; they are the same view, because the listener
            // is set only on searchInput.
            owner.search(owner.searchInput.getText().toString());
            result = true;
        }
        return result;
    }
}
