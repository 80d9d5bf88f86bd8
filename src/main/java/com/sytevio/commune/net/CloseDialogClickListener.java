/*
 * Dismisses the given dialog when a view inside it is clicked, such as a close button.
 */
package com.sytevio.commune.net;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;

	CloseDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
