package com.sytevio.commune.region;

/**
 * dialogId receives the row position the province was picked from.
 */
public interface ProvincePickListener {
    public void onProvinceSelected(int dialogId, Province province);
}
