/*
 * Dismisses the dialog on a button click; showConfirmDialog uses it for its cancel button.
 */
package com.sytevio.commune.net;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
