/*
 * Dismisses the given dialog when the clicked view is pressed; the product dialog uses it for its
 * close button.
 */
package com.sytevio.commune.net;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissDialogClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
