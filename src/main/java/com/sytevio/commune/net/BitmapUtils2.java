package com.sytevio.commune.net;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils2 {

	/**
	 * Writes the bitmap as JPEG at quality 100 and returns dest's path even when writing failed,
	 * so the return value does not show success.
	 */
	public static String saveBitmap(Bitmap bitmap, File dest) {
		FileOutputStream fos = null;
		try {
			if (dest != null) {
				dest.deleteOnExit();
			}
			dest.createNewFile();
			fos = new FileOutputStream(dest);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return dest.getAbsolutePath();
	}

	/**
	 * Null and already recycled bitmaps are ignored.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

}
