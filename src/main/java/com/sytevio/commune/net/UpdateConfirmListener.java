/*
 * Starts the update download when the user confirms the update prompt. It closes the dialog, sends
 * a log request, and starts UpdateService with an app name and the application's download url. The
 * app name is a fixed label followed by "V" and the version, so version 12 ends in V12.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.widget.UpdateService;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final int version;

	UpdateConfirmListener(Context context, int version) {
		this.context = context;
		this.version = version;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		RequestManager.logRequest("log_type=1");
		Intent updateIntent = new Intent(context, UpdateService.class);
		updateIntent.putExtra("Key_App_Name", "示例商店V" + version);
		updateIntent.putExtra("Key_Down_Url", GlobalApplication.getInstance().getDownloadUrl());
		context.startService(updateIntent);
	}
}
