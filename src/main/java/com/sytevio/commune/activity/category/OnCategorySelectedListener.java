/*
 * Callback through which CategoryPopup reports a newly chosen sub-type and its position.
 */
package com.sytevio.commune.activity.category;

import com.sytevio.commune.model.CatTypeModel;

interface OnCategorySelectedListener {
	public void onCategorySelected(int position, CatTypeModel catType);
}
