/*
 * Handles a two-item image source choice. Item 0 captures a photo into filePath, item 1 picks an
 * existing image, and any other index does nothing. The dialog is dismissed in every case.
 */
package com.sytevio.commune.net;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;

public class FileChoiceListener implements DialogInterface.OnClickListener {
	private ImagePicker imagePicker;
	private String filePath;

	public FileChoiceListener(ImagePicker imagePicker, String filePath) {
		this.imagePicker = imagePicker;
		this.filePath = filePath;
		// A missing parent folder is created, together with an empty .nomedia file so the media
		// scanner skips its images. If the folder already exists, nothing is added.
		File parent = new File(filePath).getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
			try {
				new File(parent, ".nomedia").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			this.imagePicker.captureImage(filePath);
			break;
		case 1:
			this.imagePicker.pickImage();
			break;
		default:
			break;
		}
		dialog.dismiss();
	}

}
