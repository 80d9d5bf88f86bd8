package com.sytevio.commune.region;

/**
 * position is the row the province was picked from.
 */
public interface ProvincePickListener {
    public void onProvinceSelected(int position, Province province);
}
