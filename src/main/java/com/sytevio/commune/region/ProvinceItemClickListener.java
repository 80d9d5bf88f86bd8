package com.sytevio.commune.region;

import android.view.View;
import android.widget.AdapterView;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener{

        final ProvinceDialog dialog;

        ProvinceItemClickListener(ProvinceDialog dialog) {
                this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position is passed together with the province at that index.
                dialog.listener.onProvinceSelected(position, dialog.provinces.get(position));
                dialog.dismiss();
        }

}
