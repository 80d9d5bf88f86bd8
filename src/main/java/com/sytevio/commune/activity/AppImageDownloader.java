package com.sytevio.commune.activity;

import android.content.Context;

import java.io.InputStream;

class AppImageDownloader extends com.nostra13.universalimageloader.core.download.a_2 {
    final GlobalApplication app;

    AppImageDownloader(GlobalApplication app, Context context) {
        super(context);
        this.app = app;
    }

    @Override
    protected InputStream a_(String imageUri, Object extra) {
        return super.a_(imageUri, extra);
    }
}
