/*
 * Runs UpdateService.downloadFile off the main thread and reports to the service's handler: what 1
 * for a positive byte count, what 0 when any exception escapes.
 */
package com.sytevio.commune.widget;

import android.os.Message;

class DownloadThread extends Thread {
	final UpdateService service;

	DownloadThread(UpdateService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message message = new Message();
		try {
			long downloadSize = service.downloadFile(UpdateService.downloadUrl, service.filePath);
			if (downloadSize > 0) {
				// 下载成功
				message.what = 1;
				service.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 0;
			service.handler.sendMessage(message);
		}
	}
}
