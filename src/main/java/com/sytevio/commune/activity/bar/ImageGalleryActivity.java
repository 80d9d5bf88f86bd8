/*
 * Shows a post's images in a swipeable pager, one page per URL passed in the img_urls extra.
 * Tapping an image closes the screen.
 */
package com.sytevio.commune.activity.bar;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;

/**
 * 帖子中查看图片
 */
public class ImageGalleryActivity extends SwipeBackActivity {

	String[] imgUrls;
	private ViewPager pager;
	Context context ;

	private void setupPager() {
		// The launching intent must carry img_urls as a String array, since the adapter's getCount
		// reads its length.
		imgUrls = getIntent().getStringArrayExtra("img_urls");
		pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new ImageGalleryAdapter(this));
		pager.setOnPageChangeListener(new ImageGalleryPageChangeListener(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_image_gallery);
		// Must be assigned before setupPager, because the adapter's constructor reads
		// activity.context.
		context = this ; 
		setupPager();
	}
}
