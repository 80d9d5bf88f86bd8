/*
 * Caches a personal-menu row's title and image views, stored as that row's tag.
 */
package com.sytevio.commune.activity.personal;

import android.widget.ImageView;
import android.widget.TextView;

class PersonalItemHolder {

    public TextView title;
    public ImageView image;

}
