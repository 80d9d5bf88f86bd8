/*
 * Clears the fragment's progressDialog field whenever the dialog is dismissed, user cancels
 * included, so the next showProgress builds a new dialog.
 */
package com.sytevio.commune.activity.base;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
	
	final WebViewFragment fragment;
	
	ProgressDismissListener(WebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.progressDialog = null;
	}
}
