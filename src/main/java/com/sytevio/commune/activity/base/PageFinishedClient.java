/*
 * WebViewClient that ends the owning fragment's loading overlay when a page finishes, through
 * hideLoading, which ignores repeat calls.
 */
package com.sytevio.commune.activity.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageFinishedClient extends WebViewClient {
	
	final WebViewFragment fragment;
	
	PageFinishedClient(WebViewFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.hideLoading();
	}
}
