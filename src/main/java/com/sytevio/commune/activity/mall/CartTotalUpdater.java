package com.sytevio.commune.activity.mall;

/**
 * Runs when the dismissable hides and recomputes the cart total into totalText.
 */
class CartTotalUpdater implements Dismissable {
    final BuyCarActivity activity;

    CartTotalUpdater(BuyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hide() {
        activity.totalText.setText(String.valueOf(activity.calculateTotal()));
    }
}
