/*
 * Handles the category-type response for CategoryItemActivity. It parses the "array" field into
 * CatTypeModel objects and, when there is at least one, builds the popup, makes the activity its
 * selection listener and shows the filter button.
 */
package com.sytevio.commune.activity.category;

import android.view.View;

import com.sytevio.commune.model.CatTypeModel;
import com.sytevio.commune.net.ResultCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CatTypeCallback extends ResultCallback {
	final CategoryItemActivity activity;
	
	CatTypeCallback(CategoryItemActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(String message) {
	}

	@Override
	public void onSuccess(JSONObject result) {
		try {
			List<CatTypeModel> catTypes = CatTypeModel.getList(result
					.getString("array"));
			// An empty list leaves categoryPopup null, and onClick checks for that before showing
			// it.
			if (catTypes.size() > 0){
				activity.categoryPopup = new CategoryPopup(
						activity.getApplicationContext(), catTypes);
				activity.categoryPopup.setOnCategorySelectedListener(activity);
				activity.filterButton.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
