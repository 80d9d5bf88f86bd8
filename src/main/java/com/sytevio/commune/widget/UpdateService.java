/*
 * Downloads an app update APK and lets the user install it. onStartCommand takes the app name and
 * download address from the starting intent. If the target file is absent, it creates the file,
 * posts a progress notification and starts DownloadThread; otherwise it opens the existing file in
 * the installer and stops. DownloadThread calls downloadFile, which updates the shared
 * notification while writing, and then posts the result to DownloadHandler, which posts the final
 * notification and stops the service. showDownloadProgress must run first, because downloadFile
 * and the handler rely on the notification, remote views and manager it sets.
 */
package com.sytevio.commune.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.net.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新
 */
public class UpdateService extends Service {

	String appName;
	String filePath;// Apk保存到本地的完整路径
	Notification notification;
	NotificationManager notificationManager;
	PendingIntent pendingIntent;
	/**
	 * Static, so the address lives on the class and each start command overwrites it.
	 */
	static String downloadUrl;
	private RemoteViews remoteViews;

	// 下载线程不是主线程，所以要用handler发送消息通知更新事件
	final Handler handler = new DownloadHandler(this);

	/** 安装Apk */
	private void installApk() {
		Uri uri = Uri.fromFile(new File(filePath));
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/** 下载文件 */
	public long downloadFile(String path, String savePath) throws Exception {

		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		int totalSize = conn.getContentLength();
		// Only 404 is rejected here; getInputStream throws for other error statuses, and that
		// exception also reaches DownloadThread's catch.
		if (conn.getResponseCode() == 404)
			throw new Exception("fail!");
		InputStream inputStream = conn.getInputStream();
		int size = 0;
		int percent = 0;
		File file = new File(savePath);
		OutputStream outputStream = new FileOutputStream(file, false); // 文件存在则覆盖掉
		byte buffer[] = new byte[1024];
		int readsize = 0;
		try {
			while ((readsize = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, readsize);
				size += readsize;
				// Progress moves in steps of 3. The first read always shows 3%; after that, a read
				// advances one step only when the real percentage minus 3 reaches the shown one.
				// With totalSize 10240 and 1024-byte reads, the second read gives 2048*100/10240 =
				// 20, and 20-3 >= 3, so the bar shows 6%.
				if (percent == 0 || (size * 100L / totalSize) - 3 >= percent) {
					percent += 3;
					remoteViews.setTextViewText(R.id.notificationPercent, percent + "%");
					remoteViews.setProgressBar(R.id.notificationProgress, 100, percent, false);
					notification.contentView = remoteViews;
					notificationManager.notify(R.layout.notification_item, notification);
				}
			}
		} finally {
			if (conn != null)
				conn.disconnect();
			inputStream.close();
			outputStream.close();
		}
		// DownloadThread treats any positive count as success.
		return size;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/** 开始下载 */
	public void startDownload() {
		new DownloadThread(this).start(); // 开始下载
	}

	/**
	 * 下载及通知栏显示
	 */
	public void showDownloadProgress() {
		notification = new Notification(R.drawable.icon, appName + getString(R.string.is_downing), System.currentTimeMillis());
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		remoteViews = new RemoteViews(getPackageName(), R.layout.notification_item);
		remoteViews.setTextViewText(R.id.notificationTitle, appName + getString(R.string.is_downing));
		remoteViews.setTextViewText(R.id.notificationPercent, 0 + "%");
		remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
		notification.contentView = remoteViews;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(R.layout.notification_item, notification);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 将Activity传过来的参数取出来
		appName = intent.getStringExtra("Key_App_Name");
		downloadUrl = intent.getStringExtra("Key_Down_Url");
		// 文件名
		filePath = FileUtils.getUpdateApkPath(appName);

		// An existing file at the path counts as a finished download; a fresh start creates an
		// empty file first.
		if (!new File(filePath).exists()) {
			try {
				new File(filePath).createNewFile();
				showDownloadProgress();// 下载及通知栏显示
				startDownload(); // 开始下载
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			installApk();
			this.stopSelf();
		}
		// Not sticky: a restart would come without the intent that holds the name and address.
		return START_NOT_STICKY;
	}
}
