/*
 * WebView download hook that starts one DownloadTask per requested URL, but only when external
 * storage is mounted. Otherwise it shows a centered long toast through the owning fragment's
 * activity and drops the download. The other callback arguments are unused.
 */
package com.sytevio.commune.activity.base;

import android.os.Environment;
import android.view.Gravity;
import android.webkit.DownloadListener;
import android.widget.Toast;

class DownloadStartListener implements DownloadListener {
	
	/**
	 * Owner whose activity hosts the toast and which the DownloadTask uses for progress, saving
	 * and opening.
	 */
	final WebViewFragment fragment;
	
	DownloadStartListener(WebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		
		String sdCardState = Environment.getExternalStorageState();
		if(!Environment.MEDIA_MOUNTED.equals(sdCardState)){
			Toast userTips =Toast.makeText(fragment.getActivity(), "需要SD卡。", Toast.LENGTH_LONG);
			userTips.setGravity(Gravity.CENTER, 0, 0);
			userTips.show();
			return;
		}

		new DownloadTask(fragment).execute(url);
	}
}
