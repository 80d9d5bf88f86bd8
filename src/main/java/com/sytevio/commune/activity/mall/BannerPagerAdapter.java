/*
 * Supplies the product banner pager with one page per gallery image parsed from the product JSON,
 * and gives the page indicator its dot icon. Each page inflates an image layout, starts an
 * asynchronous load through ImageDisplayer and attaches a BannerImageListener, which resizes the
 * fragment's scroll header when the bitmap arrives. Pages are keyed by their own view, so
 * destroyItem just removes that view from the container.
 */
package com.sytevio.commune.activity.mall;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aiqu.lib.view.viewpageindicator.IconPagerAdapter;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.ImageModel;
import com.sytevio.commune.net.ImageDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BannerPagerAdapter extends PagerAdapter implements IconPagerAdapter {
		
		List<ImageModel> images = new ArrayList<ImageModel>();
		ImageDisplayer imageLoader;
		LayoutInflater inflater;

		final ProductInfoFragment fragment;

		public BannerPagerAdapter(ProductInfoFragment productInfoFragment, JSONObject response) {
			fragment=productInfoFragment;
			
			imageLoader = new ImageDisplayer(productInfoFragment.getActivity(), R.drawable.default_image_ad);
			inflater = LayoutInflater.from(productInfoFragment.getActivity());
			
			try {
				// If reading galleries throws, images keeps its empty initial list, so getCount
				// returns 0 and the pager shows no pages.
				images=ImageModel.getList(response.getString("galleries"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getIconResId(int index) {
			return R.drawable.point;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE tells ViewPager that every page is stale after notifyDataSetChanged,
			// so all pages are rebuilt.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = inflater.inflate(R.layout.pulltozoomview_viewpager_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.image);
			imageLoader.displayImageWithListener(images.get(position).getImg_url(), imageView, new BannerImageListener(this));
			((ViewPager) container).addView(view, 0);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
