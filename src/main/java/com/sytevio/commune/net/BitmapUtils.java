package com.sytevio.commune.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @ClassName: BitmapUtils
 * @Description: Bitmap工具类
 * 
 */
public class BitmapUtils {

	/**
	 * Example: a 1080x1920 image with limits 480x800 gives round(2.25)=2 and round(2.4)=2, so 2.
	 * Returns 1 when neither side exceeds its limit.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int maxWidth, int maxHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > maxHeight || width > maxWidth) {

			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ (float) maxHeight);
			final int widthRatio = Math.round((float) width / (float) maxWidth);

			// Choose the smallest ratio as inSampleSize value, this will
			// guarantee
			// a final image with both dimensions larger than or equal to the
			// requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	public static Bitmap compressBitmap(String file) {
		Bitmap bitmap = decodeSampledFile(file);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The returned bitmap is decoded from quality-40 JPEG bytes, so it carries that
		// compression loss. The sampled bitmap is recycled once its bytes are taken.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, os);
		byte[] bytes = os.toByteArray();
		Bitmap newBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return newBitmap;

	}

	// file有压缩处理
	public static Bitmap decodeSampledFile(String file) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, options);
		// Limits are 480 wide by 800 high.
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file, options);
	}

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
