package com.sytevio.commune.region;

/**
 * dialogId receives the row position the city was picked from.
 */
public interface CityPickListener {
    public void onCitySelected(int dialogId, City city);
}
