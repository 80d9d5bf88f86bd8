/*
 * Caches a comment row's name and content views in the row's tag.
 */
package com.sytevio.commune.activity.mall;

import android.widget.TextView;

class CommentViewHolder {
	TextView name;
	TextView content;
}
