/*
 * Click listener that opens the province picker for OrderSubmitActivity; onClick does not use the
 * stored activity.
 */
package com.sytevio.commune.activity.mall;

import android.view.View;

import com.sytevio.commune.region.ProvinceDialog;

class ShowDialogClickListener implements View.OnClickListener {
    private final ProvinceDialog provinceDialog;
    final OrderSubmitActivity activity;

    ShowDialogClickListener(OrderSubmitActivity activity, ProvinceDialog provinceDialog) {
        this.activity = activity;
        this.provinceDialog = provinceDialog;
    }

    @Override
    public void onClick(View v) {
        provinceDialog.show();
    }
}
