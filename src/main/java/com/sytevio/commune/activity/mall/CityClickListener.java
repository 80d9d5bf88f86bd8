/*
 * Click handler for the order form's city field that picks which region dialog to show from the
 * city list's contents.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;

import com.sytevio.commune.region.CityDialog;
import com.sytevio.commune.region.ProvinceDialog;

import java.util.List;

/**
 * An empty city list opens the province dialog. Otherwise the city dialog opens for the province
 * already chosen.
 */
class CityClickListener implements View.OnClickListener {
    private final List cities;
    private final ProvinceDialog provinceDialog;
    private final CityDialog cityDialog;
    final OrderSubmitActivity activity;

    CityClickListener(OrderSubmitActivity activity, List cities, ProvinceDialog provinceDialog, CityDialog cityDialog) {
        this.activity = activity;
        this.cities = cities;
        this.provinceDialog = provinceDialog;
        this.cityDialog = cityDialog;
    }

    @Override
    public void onClick(View v) {
        // The list is held by reference and read at click time, so filling it after this listener
        // is built changes which dialog opens.
        if (cities.size() == 0) {
            provinceDialog.show();
        } else {
            cityDialog.show();
        }
    }
}
