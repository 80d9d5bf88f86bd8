/*
 * Row tag that caches a popup row's label for reuse by CatTypeAdapter.
 */
package com.sytevio.commune.activity.category;

import android.widget.TextView;

class PopupItemHolder {
	TextView label;
}
