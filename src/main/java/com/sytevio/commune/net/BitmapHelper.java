/*
 * A lossy in-memory JPEG round trip for bitmaps.
 */
package com.sytevio.commune.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Re-encodes a bitmap as JPEG at the given quality and returns the decoded copy; the source bitmap
 * is left to the caller.
 */
public class BitmapHelper {

	public static Bitmap process(Bitmap bitmap, int quality) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// quality runs 0 to 100; JPEG keeps no alpha channel, so transparent pixels come back
		// opaque.
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
		byte[] bytes = os.toByteArray();
		// decodeByteArray returns null if the bytes cannot be decoded.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

}
