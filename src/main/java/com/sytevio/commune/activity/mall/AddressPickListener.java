/*
 * Handles a province choice on the order form. It writes the province name and id into
 * OrderSubmitActivity, then queries RegionDatabase for that province's cities and refills the
 * shared list. When exactly one city comes back, the city label and cityId are filled at once;
 * otherwise the city dialog opens so the user picks one.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.region.City;
import com.sytevio.commune.region.CityDialog;
import com.sytevio.commune.region.Province;
import com.sytevio.commune.region.ProvincePickListener;
import com.sytevio.commune.region.RegionDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the chosen province and reloads its cities into the list shared with the city dialog and
 * CityClickListener.
 */
class AddressPickListener implements ProvincePickListener {
    private final CityDialog cityDialog;
    private final List cities;
    final OrderSubmitActivity activity;

    AddressPickListener(OrderSubmitActivity activity, List cities, CityDialog cityDialog) {
        this.activity = activity;
        this.cities = cities;
        this.cityDialog = cityDialog;
    }

    @Override
    public void onProvinceSelected(int position, Province province) {
        activity.provinceText.setText(province.name);
        activity.provinceId = province.provinceId;
        // Cleared before refilling so cities of a previously picked province do not remain.
        cities.clear();
        // The database is opened and closed within each selection, so no connection outlives this
        // call.
        RegionDatabase db = new RegionDatabase();
        db.open(activity);
        ArrayList<City> cities = db.getCities(String.valueOf(activity.provinceId));
        db.close();
        this.cities.addAll(cities);
        // Example: a query returning one city sets cityText and cityId and skips the dialog; zero
        // or two or more cities show the dialog instead.
        if (this.cities.size() == 1) {
            activity.cityText.setText(((City) this.cities.get(0)).name);
            activity.cityId = ((City) this.cities.get(0)).cityId;
        } else {
            cityDialog.show();
        }
    }
}
