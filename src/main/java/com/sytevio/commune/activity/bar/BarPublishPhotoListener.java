/*
 * Asks the user whether to take a photo or pick one from the album for a new post.
 */
package com.sytevio.commune.activity.bar;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

import com.sytevio.commune.net.FileChoiceListener;

class BarPublishPhotoListener implements View.OnClickListener {

	final BarPublishActivity activity;

	BarPublishPhotoListener(BarPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 打开文件选择对话框
		String fileName = System.currentTimeMillis() + ".jpg";
		// The target path is fixed before the dialog opens, so the picker and the activity share
		// one file name. The file is named after the current time in milliseconds, under
		// aiqu/photo on external storage.
		activity.imagePath = Environment.getExternalStorageDirectory()
				+ "/aiqu/photo/" + fileName;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		// The item order matters: FileChoiceListener receives the index of the chosen item.
		builder.setItems(new String[] { "拍照", "相册" },
				new FileChoiceListener(activity.imagePicker,
						activity.imagePath));
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
