/*
 * Handles the first-page response for MallProductListFragment, caching it for offline use and
 * falling back to that cache on failure.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;
import android.widget.Toast;

import com.sytevio.commune.net.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ProductListCallback extends ResultCallback {
	final MallProductListFragment fragment;

	ProductListCallback(MallProductListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
		fragment.emptyView.setVisibility(View.GONE);
		super.onFinish();
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			fragment.showProducts(result);

			// Written only after showProducts succeeds, so unparseable JSON never reaches the
			// cache.
			fragment.cacheManager.putString("cache_mall_listtab"
					+ fragment.fieldId, result.toString());

		} catch (JSONException e) {
			onFailure(e.getMessage());
		}
	}

	@Override
	public void onFailure(String message) {
		// Stops here once the fragment is detached, before the Toast needs a context.
		if (fragment.getActivity() == null) return;
		
		Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT)
				.show();

		try {
			// Falls back to the cache only when nothing is shown yet, so it never replaces data
			// already loaded.
			if (!fragment.loaded) { // 尝试读取缓存数据
				String cache = fragment.cacheManager
						.getString("cache_mall_listtab"
								+ fragment.fieldId);
				if (!"".equals(cache)) {
					fragment.showProducts(new JSONObject(cache));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
