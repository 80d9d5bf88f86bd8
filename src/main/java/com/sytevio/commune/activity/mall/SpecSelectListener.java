/*
 * Receives the configured product from the submit button of ProductSpecDialog, with one method per
 * purchase path.
 */
package com.sytevio.commune.activity.mall;

import com.sytevio.commune.model.ProductExpandModel;

public interface SpecSelectListener {

	public abstract void onBuyNow(ProductExpandModel product);

	public abstract void onAddToCart(ProductExpandModel product);
}
