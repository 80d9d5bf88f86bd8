/*
 * Loads remote images into ImageViews through the shared Universal Image Loader instance. A
 * placeholder shows while loading, for empty URIs and on failure, and images are cached in memory
 * and on disk. Relative paths get the application's image base URL plus an optional "gprs/"
 * segment, chosen from the saved "image" setting and the network type read at construction.
 * displayAbsoluteImage uses the URL as given. The two constructors build the same options and
 * differ only in the placeholder drawable.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import com.aiqu.lib.util.Logger;

public class ImageDisplayer {
	/**
	 * Replaced in the constructor by the "image" value from the "setting" preferences.
	 */
	private int imageLoadMode = 0;

	/**
	 * Read once in the constructor, so a later change of network does not affect the prefix. The
	 * value 1 selects "gprs/" in mode 0.
	 */
	private int networkType = 2;
	private ImageLoader imageLoader;
	private Context context;
	private DisplayImageOptions displayOptions;

	public ImageDisplayer(Context context) {
		this.context = context;
		// RGB_565 stores two bytes per pixel and no alpha channel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image)
				.showImageOnFail(R.drawable.default_image).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		imageLoader = ImageLoader.getInstance();
		PreferenceHelper preferenceHelper = new PreferenceHelper(context,
				"setting");
		imageLoadMode = preferenceHelper.getInt("image");
		networkType = NetworkUtils.getNetworkType(context);
	}
	
	/**
	 * Same options as the other constructor, with defaultImg used for loading, empty URIs and
	 * failure.
	 */
	public ImageDisplayer(Context context, int defaultImg) {
		this.context = context;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImg)
				.showImageForEmptyUri(defaultImg)
				.showImageOnFail(defaultImg).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(false)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		imageLoader = ImageLoader.getInstance();
		PreferenceHelper preferenceHelper = new PreferenceHelper(context,
				"setting");
		imageLoadMode = preferenceHelper.getInt("image");
		networkType = NetworkUtils.getNetworkType(context);
	}

	// Mode 0 follows the network type, mode 1 never uses the "gprs/" images, mode 2 always does
	private String getUrlPrefix() {
		// In mode 0 with any network type other than 1, and for any mode outside 0 to 2, the
		// prefix stays empty.
		String prefix = "";
		if (imageLoadMode == 0) {
			if (networkType == 1) {
				prefix = "gprs/";
			}
		} else if (imageLoadMode == 1) {
			prefix = "";
		} else if (imageLoadMode == 2) {
			prefix = "gprs/";
		}
		return prefix;
	}

	public void displayImage(String imageUrl, ImageView imageView) {
		// The logged URL is built the same way as the loaded one; the fields do not change between
		// the two calls, so both prefixes match.
		Logger.log("displayImage " + GlobalApplication.getInstance().getImageBaseUrl() + getUrlPrefix()
				+ imageUrl);
		// Example: base URL + "gprs/" + "images/a.jpg" when the prefix applies.
		imageLoader.displayImage(GlobalApplication.getInstance().getImageBaseUrl()
				+ getUrlPrefix() + imageUrl, new ImageViewAware(
				imageView, false), displayOptions);
	}

	public void displayImageWithListener(String imageUrl, ImageView imageView,
			ImageLoadingListener listener) {
		Logger.log("displayImage " + GlobalApplication.getInstance().getImageBaseUrl() + getUrlPrefix()
				+ imageUrl);
		// Builds the same URL as displayImage; the listener also receives the loading events.
		imageLoader.displayImage(GlobalApplication.getInstance().getImageBaseUrl()
				+ getUrlPrefix() + imageUrl, new ImageViewAware(
				imageView, false), displayOptions, listener);
	}
	
	public void displayAbsoluteImage(String imageUrl, ImageView imageView){
		Logger.log("displayImage " + imageUrl);
		// The URL is loaded as given, with no base URL or prefix.
		imageLoader.displayImage(imageUrl, new ImageViewAware(
				imageView, false), displayOptions);
	}

}
