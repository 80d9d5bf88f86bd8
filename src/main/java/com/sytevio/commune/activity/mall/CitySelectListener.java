/*
 * Receives the city picked in the region dialog and stores it on OrderSubmitActivity.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.region.City;
import com.sytevio.commune.region.CityPickListener;

/**
 * Copies the picked city's name into the order form's city text and keeps its id in cityId.
 */
class CitySelectListener implements CityPickListener  {
	final OrderSubmitActivity activity;
	
	CitySelectListener(OrderSubmitActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCitySelected(int position, City city) {
		// city must not be null. position is ignored.
		activity.cityText.setText(city.name);
		// The id is stored apart from the shown name; this callback is what keeps the two in step.
		activity.cityId = city.cityId;
	}
	
}
