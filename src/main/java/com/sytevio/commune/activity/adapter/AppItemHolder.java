/*
 * Caches one app row's image, label, detail and download button views, plus the owning AppAdapter.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppItemHolder {
    ImageView image;
    TextView label;
    TextView downloadButton;
    TextView detail;
    final AppAdapter owner;

    AppItemHolder(AppAdapter owner) {
        this.owner = owner;
    }
}
