package com.sytevio.commune.activity.bar;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.net.ImageDisplayer;

/**
 * Supplies one page per image URL of the gallery activity. Each page inflates the item layout,
 * loads its image by absolute URL and closes the gallery when tapped. The page view itself is the
 * key object, so isViewFromObject compares by identity and destroyItem removes that same view from
 * the pager.
 */
class ImageGalleryAdapter extends PagerAdapter {

	ImageDisplayer imageLoader;
	LayoutInflater inflater;
	final ImageGalleryActivity activity;

	public ImageGalleryAdapter(ImageGalleryActivity activity) {
		this.activity = activity;
		imageLoader = new ImageDisplayer(activity.context);
		inflater = LayoutInflater.from(activity.context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Reads the array on every call, so it must not be null once the pager is attached.
		return this.activity.imgUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View imageLayout = inflater.inflate(
				R.layout.activity_bar_image_gallery_item, null);
		ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
		imageLoader.displayAbsoluteImage(this.activity.imgUrls[position],
				imageView);
		((ViewPager) view).addView(imageLayout, 0);
		imageView.setOnClickListener(new ImageGalleryItemClickListener(this));
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((View) object);
	}

}
