/*
 * Adds the dialog's product to the cart on click, one unit per click, and closes the dialog. The
 * request is asynchronous, so the dialog closes without waiting for the server's reply.
 */
package com.sytevio.commune.net;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.sytevio.commune.model.ProductModel;

class AddToCartClickListener implements View.OnClickListener {
	private final Context context;
	private final Dialog dialog;
	private final ProductModel product;

	AddToCartClickListener(Context context, ProductModel product, Dialog dialog) {
		this.context = context;
		this.product = product;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		DialogHelper.addToCart(context, product.getPost_param());
		dialog.dismiss();
	}
}
