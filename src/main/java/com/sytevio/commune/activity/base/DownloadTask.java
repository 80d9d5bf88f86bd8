/*
 * Downloads one URL in the background to the root of external storage, then offers to open the
 * file. onPreExecute shows the fragment's progress dialog and doInBackground calls downloadFile.
 * onPostExecute passes the resulting file name, null on any failure, to showDownloadResult, which
 * hides the dialog, toasts the outcome and launches a viewer Intent from
 * WebViewFragment.createOpenIntent. The name comes from the last path segment of the URL, so an
 * existing file with that name is reused instead of fetched again.
 */
package com.sytevio.commune.activity.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.sytevio.commune.activity.GlobalApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class DownloadTask extends AsyncTask<String, Void, String> {
	
	final WebViewFragment fragment;
	
	public DownloadTask(WebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}

	protected String downloadFile(String... params) {
		String URL = params[0];
		String fileName = URL.substring(URL.lastIndexOf("/") + 1);

		// URLDecoder.decode可以解码encode的URL
		fileName = URLDecoder.decode(fileName).toString();

		Log.i("tag", "fileName=" + fileName);

		File baseDir = Environment.getExternalStorageDirectory();
		File file = new File(baseDir, fileName);
		// Rejects names whose canonical path leaves the storage root, e.g. "..%2Fx" decodes to
		// "../x" and resolves outside it.
		if (!isInsideDirectory(baseDir, file)) {
			Log.i("tag", "Invalid file name.");
			return null;
		}
		// An existing file counts as success without any download, so its name still reaches
		// showDownloadResult and gets opened.
		if (file.exists()) {
			Log.i("tag", "The file has already exists.");
		} else {
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(URL);
				HttpResponse httpResponse = httpClient.execute(getRequest);
				// Any status other than 200 counts as a failure, and the null name makes
				// showDownloadResult report an error.
				if (HttpStatus.SC_OK == httpResponse.getStatusLine()
						.getStatusCode()) {
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream is = httpEntity.getContent();

					// 把文件保存到SDCard
					if (!fragment.saveToSdCard(fileName, is)) {
						fileName = null;
					}
					is.close();
				} else {
					fileName = null;
				}
				httpClient.getConnectionManager().shutdown();
			} catch (Exception e) {
				e.printStackTrace();
				fileName = null;
			}
		}
		return fileName;
	}

	/**
	 * The added trailing separator stops a sibling such as "/sdcard2/x" from matching "/sdcard".
	 * Canonical paths resolve "..", and a failure to resolve counts as outside.
	 */
	private static boolean isInsideDirectory(File baseDir, File file) {
		try {
			String basePath = baseDir.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}

	protected void showDownloadResult(String fileName) {
		// Runs on the UI thread through onPostExecute, so the dialog and toasts can be touched
		// here.
		super.onPostExecute(fileName);
		fragment.hideProgress();
		if (fileName == null) {
			Toast userTips =Toast.makeText(GlobalApplication.getInstance(), "连接错误！请稍后再试！", Toast.LENGTH_LONG);
			userTips.setGravity(Gravity.CENTER, 0, 0);
			userTips.show();
		} else {
			Toast userTips =Toast.makeText(GlobalApplication.getInstance(), "已保存到SD卡。", Toast.LENGTH_LONG);
			userTips.setGravity(Gravity.CENTER, 0, 0);
			userTips.show();
			
			File file = Environment.getExternalStorageDirectory();
			file = new File(file, fileName);
			
			Log.i("tag", "Path="+file.getAbsolutePath());
			
			// createOpenIntent sets FLAG_ACTIVITY_NEW_TASK, which is what allows starting the
			// intent from the application context below.
			Intent downLoaderIntent = fragment.createOpenIntent(file);//新建一个Intent用于打开刚下载好的文件
			GlobalApplication.getInstance().startActivity(downLoaderIntent);
		}
	}

	protected void handleProgress(Void... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected String doInBackground(String... params) {
		return downloadFile(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		showDownloadResult(result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		fragment.showProgress();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		handleProgress(values);
	}
}
