/*
 * Feeds a ViewPager with an endless loop of ad banners. getCount reports Integer.MAX_VALUE, and
 * instantiateItem maps any page index onto the ad list with a modulo. Each page is a freshly
 * inflated item view whose image is loaded through an ImageDisplayer, with a default ad drawable,
 * and whose click is bound to the ad through ViewHelper. destroyItem removes that view again.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.AdModel;
import com.sytevio.commune.net.ImageDisplayer;
import com.sytevio.commune.net.ViewHelper;

import java.util.ArrayList;

/**
 * 广告轮播适配器
 */
public class AdPagerAdapter extends PagerAdapter {
	
	private Context context;
	
	private ArrayList<AdModel> ads;
	
	private ImageDisplayer imageLoader;
	
	private LayoutInflater inflater;
	
	public AdPagerAdapter(Context context, ArrayList<AdModel> ads){
		this.context = context;
		this.ads  = ads;
		imageLoader = new ImageDisplayer(context,R.drawable.default_image_ad);	
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Integer.MAX_VALUE pages let the pager scroll on without end; the real ad comes from the
		// modulo in instantiateItem.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so all
		// pages are rebuilt from the current ads.
		return POSITION_NONE;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.mall_ad_viewpager_item, null);
		ImageView image = (ImageView)view.findViewById(R.id.image);
		// The guard avoids a modulo by zero, so with no ads the page still shows the bare layout.
		// With 3 ads, page 7 shows ad 7 % 3 = 1.
		if(ads.size()>0){
			AdModel ad = ads.get(position%ads.size());
			imageLoader.displayImage(ad.getAd_img(), image);
			ViewHelper.bindAdClick(context, ad,image);
		}
		 
		((ViewPager) container).addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
}
