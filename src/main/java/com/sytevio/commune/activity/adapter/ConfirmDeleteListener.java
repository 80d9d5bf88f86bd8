/*
 * Handles the confirm action of the image-delete dialog by removing the entry at the captured
 * position from the adapter's shared list.
 */
package com.sytevio.commune.activity.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.sytevio.commune.model.AddImageModel;

class ConfirmDeleteListener implements OnClickListener {
	private final int position;
	final DeleteImageClickListener listener;

	ConfirmDeleteListener(DeleteImageClickListener listener, int position) {
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// After the removal, an add entry is appended unless the list already ends with one, so
		// the add button comes back once a slot frees up; the adapter is then refreshed to redraw.
		listener.adapter.images.remove(position);
		if(!listener.adapter.images.get(listener.adapter.images.size() - 1).isAdd()){
			AddImageModel add = new AddImageModel();
			add.setAdd(true);
			listener.adapter.images.add(add);
		}
		listener.adapter.notifyDataSetChanged();
	}
}
