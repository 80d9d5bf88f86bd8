/*
 * Starts gallery selection or camera capture from the given activity. The result returns to that
 * activity's onActivityResult with request code 2 for a picked image and 1 for a capture.
 */
package com.sytevio.commune.net;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

public class ImagePicker {

	private Activity activity;

	public ImagePicker(Activity activity) {
		this.activity = activity;
	}

	public void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 2);
	}

	public void captureImage(String imageFileName) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this path. Only its parent directories are created
		// beforehand.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(FileUtils.createFileWithParents(imageFileName)));
		activity.startActivityForResult(intent, 1);
	}

}
