/*
 * Fragment that shows a web page in a WebView and saves files the page offers for download.
 * onActivityCreated configures the WebView, attaches a DownloadStartListener and loads the "url"
 * argument, either as it is or appended to the application's API base URL, depending on isFullUrl.
 * During a page load BaseFragment's loading overlay stays up until PageFinishedClient calls
 * hideLoading. During a download DownloadTask shows and hides progressDialog, and saveToSdCard and
 * createOpenIntent store and open the result.
 */
package com.sytevio.commune.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewFragment extends BaseFragment {

	private WebView webView;
	/**
	 * Kept across recreation through onSaveInstanceState, because the framework recreates
	 * fragments with the no-argument constructor.
	 */
	private boolean isFullUrl;
	
	/**
	 * Package-visible so ProgressDismissListener can clear it; null means no dialog is showing.
	 */
	ProgressDialog progressDialog;

	public WebViewFragment() {
	}

	public WebViewFragment(boolean isFullUrl) {
		this.isFullUrl = isFullUrl;
	}

	/**
	 * Show progress dialog.
	 */
	final void showProgress() {
		// A second call while a dialog is up leaves the existing one in place.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("正在加载 ，请等待...");
			progressDialog.setIndeterminate(false);
			// The back key can cancel the dialog but touching outside cannot; either way
			// ProgressDismissListener resets the field.
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnDismissListener(new ProgressDismissListener(WebViewFragment.this));
			progressDialog.show();
		}
	}

	/**
	 * Hide progress dialog
	 */
	final void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private void loadUrl(String url, boolean isFullUrl) {
		showLoading();
		// The client is set before loading so that onPageFinished for this load removes the
		// overlay.
		webView.setWebViewClient(new PageFinishedClient(WebViewFragment.this));
		if (isFullUrl) {
			webView.loadUrl(url);
		} else {
			// A relative url such as "news/list" is appended straight to the API base URL; no
			// separator is added.
			webView.loadUrl(GlobalApplication.getInstance().getApiUrl()
					+ url);
		}
	}

	public Intent createOpenIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = getMimeType(file);
		
		Log.i("tag", "type="+type);
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// FLAG_ACTIVITY_NEW_TASK lets DownloadTask start this intent from the application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	/**
	 * 根据文件后缀名获得对应的MIME类型。
	 * 
	 * @param file
	 */
	private String getMimeType(File file) {

		String mimeType = "*/*";
		String fName = file.getName();

		/* 取得扩展名 */
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (end.equals("pdf")) {
			mimeType = "application/pdf";
		} else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			mimeType = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			mimeType = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			mimeType = "image/*";
		} else if (end.equals("apk")) {
			mimeType = "application/vnd.android.package-archive";
		} else {
			mimeType = "*/*";
		}
		return mimeType;
	}

	/**
	 * @return whether the whole stream was saved; a partly written file is deleted.
	 */
	public boolean saveToSdCard(String filename, InputStream is) {
		// Returns false without writing anything when storage is not mounted.
		String sdCardState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdCardState)) {
			File baseDir = Environment.getExternalStorageDirectory();
			File file = new File(baseDir, filename);
			// The same canonical-path check as in DownloadTask, so a name like "../x" is refused
			// here too.
			if (!isInsideDirectory(baseDir, file)) {
				Log.i("tag", "Invalid file name.");
				return false;
			}
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(file);
				// Copies in 2048-byte chunks until read returns -1 at end of stream; the caller
				// still owns the input stream and closes it.
				byte[] buffer = new byte[2048];
				int length;
				while ((length = is.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				fos.flush();
				fos.close();
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					fos.close();
				} catch (IOException e1) {
				}
				// The partial file is removed after a read or write error, so a later download
				// won't find it and skip fetching.
				file.delete();
			}
		} else {
			Log.i("tag", "NO SDCard.");
		}
		return false;
	}

	/**
	 * The added trailing separator stops "/mnt/sdcard2/x" from passing as inside "/mnt/sdcard",
	 * and a failure to resolve counts as outside.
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

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On recreation the saved flag replaces the default false that the no-argument constructor
		// leaves.
		if (savedInstanceState != null) {
			isFullUrl = savedInstanceState.getBoolean("isFullUrl");
		}
		webView = (WebView) getView().findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus();
        // Downloads started by links in the page go to DownloadStartListener instead of being
        // handled by the WebView.
        webView.setDownloadListener(new DownloadStartListener(WebViewFragment.this));
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setDefaultFontSize(16);
        // The arguments must carry a "url" string; loading starts right away and shows the overlay
        // until the page finishes.
        loadUrl(getArguments().getString("url"), isFullUrl);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isFullUrl", isFullUrl);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_webview, container, false);
	}

}
