/*
 * Opens the product page for a cart line when its picture is tapped. The line's url and post_param
 * go along as extras, and the activity is started through the cart adapter's context.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.sytevio.commune.activity.mall.ProductActivity;
import com.sytevio.commune.model.CarItemModel;

class ProductOpenListener implements View.OnClickListener {
    private final CarItemModel item;
    final CartAdapter owner;

    ProductOpenListener(CartAdapter owner, CarItemModel item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ProductActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("post_param", item.getPost_param());

        owner.context.startActivity(intent);
    }
}
