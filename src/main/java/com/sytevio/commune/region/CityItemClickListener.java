package com.sytevio.commune.region;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener{

        final CityDialog dialog;

        CityItemClickListener(CityDialog dialog) {
                this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position is passed together with the city at that index.
                dialog.listener.onCitySelected(position, dialog.cities.get(position));
                dialog.dismiss();
        }

}
