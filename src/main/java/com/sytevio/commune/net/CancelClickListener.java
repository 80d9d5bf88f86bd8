/*
 * Dismisses the dialog whose button was clicked, whichever button it was.
 */
package com.sytevio.commune.net;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
