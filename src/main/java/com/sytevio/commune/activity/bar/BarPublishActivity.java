/*
 * Composes a new post with a title, a body and up to nine images, then uploads it. The images list
 * holds photo entries followed by one add entry, and AddImageAdapter shows it in a grid whose
 * clicks go to BarPublishPhotoListener. onActivityResult turns a camera shot, a gallery pick or a
 * returned bitmap into a compressed file and appends it with addImage. publish collects the photo
 * paths and sends them with the text fields through RequestManager.uploadFiles.
 */
package com.sytevio.commune.activity.bar;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.AddImageAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.AddImageModel;
import com.sytevio.commune.net.BitmapHelper;
import com.sytevio.commune.net.BitmapUtils;
import com.sytevio.commune.net.FileUtils;
import com.sytevio.commune.net.ImagePicker;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发表棒橛儿吧帖子页面
 */
public class BarPublishActivity extends SwipeBackActivity implements View.OnClickListener {

	/** 发布按钮 */
	TextView submitButton;
	/** 主题文字输入框 */
	private EditText titleInput;
	/** 帖子内容输入框 */
	private EditText contentInput;
	/** 棒橛儿吧版块ID */
	private int topicId;
	/** 适配器显示在gridview里的所有图片数据 */
	private List<AddImageModel> images;
	/** 图片网格 */
	private GridView gridView;
	private AddImageAdapter imageAdapter;
	ImagePicker imagePicker;
	LoadingDialog loadingDialog;
	private String publishUrl = "v3/sexonthe/add.do";
	String imagePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_publish);
		initViews();
	}

	/**
	 * 初始化相关视图等
	 */
	private void initViews() {
		loadingDialog = new LoadingDialog(this);
		imagePicker = new ImagePicker(this);
		// Board id defaults to 1 when the extra is missing.
		topicId = getIntent().getIntExtra("topic_id", 1);

		submitButton = (TextView) findViewById(R.id.but_send);
		submitButton.setOnClickListener(this);
		findViewById(R.id.but_back).setOnClickListener(this);

		titleInput = (EditText) findViewById(R.id.edit_title);
		contentInput = (EditText) findViewById(R.id.edit_message);

		gridView = (GridView) findViewById(R.id.gridview);
		images = new ArrayList<>();

		AddImageModel addImageModel = new AddImageModel();
		addImageModel.setAdd(true);// 添加“添加照片”这一项item
		// The add entry is the only item at the start, and addImage keeps photos in front of it.
		images.add(addImageModel);

		// imageClickListener is a field initializer, so it already exists when this runs from
		// onCreate.
		imageAdapter = new AddImageAdapter(this, images, imageClickListener);
		gridView.setAdapter(imageAdapter);
	}

	/**
	 * 照片item的监听
	 */
	View.OnClickListener imageClickListener = new BarPublishPhotoListener(BarPublishActivity.this);

	/**
	 * 将选择的图片加到gridview里
	 * @param path 图片路径
	 */
	private void addImage(String path) {
		AddImageModel imageModel = new AddImageModel();
		imageModel.setAdd(false);
		imageModel.setPath(path);
		// [add] becomes [p1, add]. With eight photos plus add (size 9), a ninth photo makes size
		// 10, and index 9, the add entry, is removed, leaving nine photos and no add entry.
		images.add(images.size() - 1, imageModel);
		if (images.size() > 9) {
			images.remove(9);
		}
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * 发表帖子
	 */
	private void publish() {
		String title = titleInput.getText().toString();
		String content = contentInput.getText().toString();
		// Only the title is required; an empty body is sent as is.
		if (!StringUtils.isBlank(title)) {
			HashMap<String, Object> map = new HashMap<>();
			map.put("topic_id", topicId);
			map.put("title", title);
			map.put("content", content);
			
			ArrayList<String> imagePaths = new ArrayList<>();
			for (AddImageModel image : images) {
				// The add entry is skipped, so only real photo paths are uploaded.
				if (!image.isAdd()) {
					imagePaths.add(image.getPath());
				}
			}
			
			loadingDialog.show();
			// The button is disabled and relabeled while the upload runs, which blocks a second
			// submit from it.
			submitButton.setEnabled(false);
			submitButton.setText("....");
			RequestManager.getInstance().uploadFiles(publishUrl, map, imagePaths, new BarPublishCallback(this));
		} else {
			Toast.makeText(this, "\u6807\u9898\u5199\u70b9\u4ec0\u4e48\u5427", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 相片选择返回后的响应
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker or camera leaves the image list unchanged.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (requestCode == 1) {
			// 照相
			String result = BitmapUtils.saveBitmap(BitmapUtils.compressBitmap(imagePath), FileUtils.createFileWithParents(imagePath));
			addImage(result);
		} else if (data != null) {
			if (requestCode == 2) {
				Uri selectedImage = data.getData();
				// For a gallery result, the content Uri is resolved to a file path through the
				// MediaStore DATA column, then compressed into the file at imagePath.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				String result = BitmapUtils.saveBitmap(BitmapUtils.compressBitmap(picturePath), FileUtils.createFileWithParents(imagePath));
				addImage(result);
			}
			if (requestCode == 3) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// For a returned bitmap, the image is processed with a parameter of 50 and
					// saved to imagePath, then recycled, since only the file is kept.
					Bitmap photo = (Bitmap) extras.getParcelable("data");

					String fileName = BitmapUtils.saveBitmap(BitmapHelper.process(photo, 50), FileUtils.createFileWithParents(imagePath));
					BitmapUtils.recycleBitmap(photo);
					addImage(fileName);
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.but_send:
			publish();
			break;
		}
	}

}
