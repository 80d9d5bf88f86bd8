/*
 * Binds the product description list, where each entry may carry an image URL, HTML text or both.
 * Rows are reused through a DetailViewHolder kept in the view's tag. Each part is hidden when
 * blank and shown otherwise; the VISIBLE branches matter because a recycled row may have had that
 * part hidden for an earlier entry. Images load asynchronously through ImageDisplayer with a
 * default placeholder.
 */
package com.sytevio.commune.activity.mall;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.ProductDetailModel;
import com.sytevio.commune.net.ImageDisplayer;
import com.sytevio.commune.net.StringUtils;

import java.util.ArrayList;

class DetailAdapter extends BaseAdapter {
		ArrayList<ProductDetailModel> details;
		ImageDisplayer imageLoader;
		final ProductDetailFragment fragment;


		public DetailAdapter(ProductDetailFragment f,ArrayList adetails) {
			fragment=f;
			// Keeps the fragment's own list rather than a copy of it, so DetailLoadCallback
			// appends to that list and calls notifyDataSetChanged instead of building a new
			// adapter.
			details = adetails;
			imageLoader = new ImageDisplayer(f.getActivity(), R.drawable.default_image_ad);
		}

		@Override
		public int getCount() {
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return details.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DetailViewHolder holder = null;
			if(convertView==null){
				holder = new DetailViewHolder();
				convertView = fragment.inflater.inflate(R.layout.fragment_mall_porduct_detail_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(holder);
			}else{
				holder = (DetailViewHolder) convertView.getTag();
			}
			String url=details.get(position).getImg_url();
			if(StringUtils.isBlank(url)){
				holder.image.setVisibility(View.GONE);
			}else{
				holder.image.setVisibility(View.VISIBLE);
				imageLoader.displayImage(url, holder.image);
			}
			String text=details.get(position).getDesc_content();
			if(StringUtils.isBlank(text)){
				holder.text.setVisibility(View.GONE);
			}else{
				holder.text.setVisibility(View.VISIBLE);
				holder.text.setText(Html.fromHtml(text));
			}
			
			return convertView;
		}
		
	}
