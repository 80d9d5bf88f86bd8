/*
 * Asks before deleting an image. A click shows a confirm dialog in the adapter's context, and that
 * dialog is handed a ConfirmDeleteListener for the same adapter and position.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.sytevio.commune.net.DialogHelper;

class DeleteImageClickListener implements OnClickListener {
	private final int position;
	final AddImageAdapter adapter;

	DeleteImageClickListener(AddImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.showConfirmDialog(adapter.context, "是否删除图片?",new ConfirmDeleteListener(this,position));
	}

}
