/*
 * Fills the detail fragment from the description reply. It appends the descs entries to the shared
 * list and refreshes the adapter. It then puts the features, usage and notice HTML into the
 * footer, hiding each footer section whose text is blank.
 */
package com.sytevio.commune.activity.mall;

import android.text.Html;
import android.view.View;

import com.sytevio.commune.model.ProductDetailModel;
import com.sytevio.commune.net.ResultCallback;
import com.sytevio.commune.net.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

	class DetailLoadCallback extends ResultCallback {
		final ProductDetailFragment fragment;

		DetailLoadCallback(ProductDetailFragment f) {
			fragment=f;
		}

		@Override
		public void onFinish() {
			// Hides the loading view that loadDetail showed.
			fragment.hideLoading();
			super.onFinish();
		}
		
		@Override
		public void onSuccess(JSONObject response) {
			try {
				List<ProductDetailModel> list = ProductDetailModel.getList(response.getString("descs"));
				fragment.details.addAll(list);
				fragment.adapter.notifyDataSetChanged();
				
				// These reads throw if a key is missing, which skips all three footer updates but
				// keeps the descs entries already added.
				String useDesc=response.getString("use_desc");
				String featuresDesc=response.getString("features_desc");
				String specNotice=response.getString("spec_notice");
				
				if (StringUtils.isBlank(featuresDesc)) {
					fragment.featuresLayout.setVisibility(View.GONE);
				} else {
					fragment.featuresText.setText(Html.fromHtml(featuresDesc));
				}
				if (StringUtils.isBlank(useDesc)) {
					fragment.useLayout.setVisibility(View.GONE);
				} else {
					fragment.useText.setText(Html.fromHtml(useDesc));
				}
				if (StringUtils.isBlank(specNotice)) {
					fragment.noticeLayout.setVisibility(View.GONE);
				} else {
					fragment.noticeText.setText(Html.fromHtml(specNotice));
				}
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
