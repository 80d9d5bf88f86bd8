/*
 * Image downloader that GlobalApplication gives to the global image loader. It keeps the
 * application reference and passes drawable URIs straight to the base implementation.
 */
package com.sytevio.commune.activity;

import android.content.Context;

import java.io.InputStream;

class AppImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    final GlobalApplication app;

    AppImageDownloader(GlobalApplication app, Context context) {
        super(context);
        this.app = app;
    }

    @Override
    protected InputStream getStreamFromDrawable(String imageUri, Object extra) {
        return super.getStreamFromDrawable(imageUri, extra);
    }
}
