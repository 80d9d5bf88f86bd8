/*
 * Caches one letter-list row's avatar, time, friend name and last-message views, plus the owning
 * MyLettersAdapter.
 */
package com.sytevio.commune.activity.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class LetterViewHolder {
    ImageView avatar;
    TextView time;
    TextView name;
    TextView content;
    final MyLettersAdapter owner;

    LetterViewHolder(MyLettersAdapter owner) {
        this.owner = owner;
    }
}
