/*
 * Disk cache for the image loader that maps a URL to its cache file. It prefers a file already
 * stored under the same URL with its "gprs/" segment removed.
 */
package com.sytevio.commune.activity;

import com.sytevio.commune.net.FileUtils;

import java.io.File;

class ImageFileCache extends com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache  {
    final GlobalApplication app;

    ImageFileCache(GlobalApplication app, File cacheDir) {
        super(cacheDir);
        this.app = app;
    }

    @Override
    protected File getFile(final String url) {
        // Both candidate names are hashed from the normalized path rather than the raw URL.
        final String normalizedUrl = FileUtils.normalizeImagePath(url);

        final String filename = fileNameGenerator.generate(normalizedUrl);

        // the same image may be cached under its name without the "gprs/" part
        final String altUrl = normalizedUrl.replace("gprs/", "");
        final String altFilename = fileNameGenerator.generate(altUrl);

        // The reserve directory is used only when the main one is missing and cannot be created.
        File dir = cacheDir;
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                if (reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())) {
                    dir = reserveCacheDir;
                }
            }
        }
        
        // Example: for ".../gprs/images/a.jpg", an existing file for ".../images/a.jpg" is
        // returned; otherwise the gprs-keyed file is returned, which may not exist yet.
        File uFile = new File(dir, altFilename);
        if(uFile.exists()){
        	return new File(dir, altFilename);
        }
        return new File(dir, filename);
    }
}
