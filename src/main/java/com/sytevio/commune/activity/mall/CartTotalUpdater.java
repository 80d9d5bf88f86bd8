/*
 * TotalListener that writes BuyCarActivity's calculateTotal() result into its total view.
 */
package com.sytevio.commune.activity.mall;

/**
 * Recomputes the cart total into totalText whenever the cart asks for it.
 */
class CartTotalUpdater implements TotalListener {
    final BuyCarActivity activity;

    CartTotalUpdater(BuyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateTotal() {
        // String.valueOf gives the number's default string form, with no formatting.
        activity.totalText.setText(String.valueOf(activity.calculateTotal()));
    }
}
