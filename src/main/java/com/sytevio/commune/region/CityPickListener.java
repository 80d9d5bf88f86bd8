package com.sytevio.commune.region;

/**
 * position is the row the city was picked from.
 */
public interface CityPickListener {
    public void onCitySelected(int position, City city);
}
