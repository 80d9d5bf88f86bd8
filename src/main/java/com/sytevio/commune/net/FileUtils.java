/*
 * Static helpers for files and images on external storage. They rewrite image paths so they start
 * at their "images" segment, decode an image downscaled by a power of two to fit under 480x960,
 * delete files and folders recursively, and create the parent directories for update APKs and
 * other files.
 */
package com.sytevio.commune.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

public class FileUtils {
	/**
	 * Bounds for calculateSampleSize, which keeps doubling the sample size while either dimension
	 * is at or above its bound.
	 */
	private static int maxWidth = 480;

	private static int maxHeight = 960;

	/**
	 * Example: "/sd/gprs/x/images/a.jpg" splits into "/sd/gprs/x/" and "/a.jpg", giving
	 * "gprs/images/a.jpg". Only pieces[1] is kept, so "a/images/b/images/c" becomes "images/b/". A
	 * path without "images" is returned unchanged.
	 */
	public static String normalizeImagePath(String imagePath) {
		String[] pieces = imagePath.split("images");
		if (pieces.length > 1) {
			StringBuilder sb = new StringBuilder();
			if (pieces[0].indexOf("gprs") != -1) {
				sb.append("gprs" + "/");
			}
			sb.append("images" + pieces[1]);
			return sb.toString();
		}
		return imagePath;
	}

	public static void loadSampledImage(ImageView mImageView, String imageFile) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateSampleSize(imageFile);
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile, options);
		mImageView.setImageBitmap(bitmap);
	}

	/**
	 * Children are deleted first because File.delete does not remove a non-empty directory. A null
	 * listing is treated like an empty one. Paths that are neither a file nor a directory are
	 * ignored.
	 */
	public static void deleteRecursively(File root) {
		if (root.isFile()) {
			root.delete();
		} else if (root.isDirectory()) {
			File[] files = root.listFiles();
			if (files == null || files.length == 0) {
				root.delete();
			} else {
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
				root.delete();
			}
		}
	}

	/**
	 * 获取 apk(应用更新文件夹)的绝对路径
	 */
	public static String getUpdateApkPath(String appName) {
		// Creates the directory when needed but not the file; only the path is returned.
		File updateDir = new File(Environment.getExternalStorageDirectory()
				+ "/demoapp/updateApplication");
		File file = new File(updateDir + "/" + appName + ".apk");
		if (!updateDir.exists()) {
			updateDir.mkdirs();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Creates only the parent directories, not the file itself; the path must include a parent
	 * component.
	 */
	public static File createFileWithParents(String path) {
		File rst = new File(path);
		File parentFile = rst.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		return rst;
	}

	private static int calculateSampleSize(String imageFile) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFile, options);
		int sampleSize = 1;
		// Example, 2000x1500: the width divided by 1, 2 and 4 stays at or above 480, so the loop
		// continues to 8; 250 and 187 are both under their bounds, so it returns 8.
		while (options.outWidth / sampleSize >= maxWidth
				|| options.outHeight / sampleSize >= maxHeight) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
