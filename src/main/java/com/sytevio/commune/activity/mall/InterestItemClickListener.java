/*
 * Opens ProductActivity for a tapped recommended product, passing that product's url and
 * post_param taken from the list that bindProduct supplied.
 */
package com.sytevio.commune.activity.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytevio.commune.model.ProductModel;

import java.util.List;

class InterestItemClickListener implements AdapterView.OnItemClickListener {
	final ProductInfoFragment fragment;

	private final List products;

	InterestItemClickListener(ProductInfoFragment productInfoFragment,
			List<ProductModel> list) {
		fragment=productInfoFragment;
		products=list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(), ProductActivity.class);
		// The position indexes the same list given to the horizontal list's adapter, so the tapped
		// row and the product match.
		intent.putExtra("url", ((ProductModel) products.get(position)).getUrl());
		intent.putExtra("post_param", ((ProductModel) products.get(position)).getPost_param());
		fragment.startActivity(intent);
	}
}
