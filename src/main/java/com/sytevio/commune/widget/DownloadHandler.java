/*
 * Turns the download outcome posted by DownloadThread into a final notification and ends
 * UpdateService: what 1 means the APK was saved, what 0 means the download threw, and any other
 * value is ignored. Both paths reuse the progress notification's id, so the result replaces it,
 * and then call stopSelf.
 */
package com.sytevio.commune.widget;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.sytevio.commune.activity.R;

import java.io.File;

class DownloadHandler extends Handler {
	final UpdateService service;

	DownloadHandler(UpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// 下载完成
		case 1:
			Uri uri = Uri.fromFile(new File(service.filePath));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			// Tapping the success notification hands the saved file to whatever handles the APK
			// MIME type, normally the package installer.
			service.pendingIntent = PendingIntent.getActivity(service, 0, intent, 0);
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.icon).setAutoCancel(true).setContentTitle(service.appName).setContentText(service.getString(R.string.down_sucess)).setContentIntent(service.pendingIntent).build();
			service.notificationManager.notify(R.layout.notification_item, service.notification);
			service.stopSelf(); // 销毁掉service
			break;
		// 下载失败
		case 0:
			// The empty or partial file would otherwise be installed at the next update.
			new File(service.filePath).delete();
			service.notification.flags = Notification.FLAG_AUTO_CANCEL;
			// This notification has no content intent, so tapping it opens nothing.
			service.notification = new Notification.Builder(service).setSmallIcon(R.drawable.icon).setAutoCancel(true).setContentTitle(service.appName).setContentText(service.getString(R.string.down_fail)).build();
			service.notificationManager.notify(R.layout.notification_item, service.notification);
			service.stopSelf();
			break;

		default:
			break;
		}
	}
}
