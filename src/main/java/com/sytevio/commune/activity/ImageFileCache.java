package com.sytevio.commune.activity;

import com.sytevio.commune.net.FileUtils;

import java.io.File;

class ImageFileCache extends com.nostra13.universalimageloader.a.a.a.a_2  {
    final GlobalApplication app;

    ImageFileCache(GlobalApplication app, File cacheDir) {
        super(cacheDir);
        this.app = app;
    }

    @Override
    protected File a(final String url) {
        final String normalizedUrl = FileUtils.normalizeImagePath(url);

        final String filename = e.a(normalizedUrl);

        // the same image may be cached under its name without the "gprs/" part
        final String altUrl = normalizedUrl.replace("gprs/", "");
        final String altFilename = e.a(altUrl);

        File dir = c;
        if (!c.exists()) {
            if (!c.mkdirs()) {
                if (d != null && (d.exists() || d.mkdirs())) {
                    dir = d;
                }
            }
        }
        
        File uFile = new File(dir, altFilename);
        if(uFile.exists()){
        	return new File(dir, altFilename);
        }
        return new File(dir, filename);
    }
}
