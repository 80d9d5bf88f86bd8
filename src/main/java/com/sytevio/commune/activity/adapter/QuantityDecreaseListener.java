/*
 * Lowers a cart line's quantity by one when its minus button is tapped, then refreshes the total
 * and saves the new count to the server.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;

import com.sytevio.commune.model.CarItemModel;

class QuantityDecreaseListener implements View.OnClickListener {
    private final CartItemHolder holder;
    private final int position;
    private final CarItemModel item;
    final CartAdapter owner;

    QuantityDecreaseListener(CartAdapter owner, CartItemHolder holder, int position, CarItemModel item) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The count is read from the edit field, not the model, and floored at one, so 1 becomes 0
        // and is raised back to 1.
        int number = Integer.parseInt(holder.editNumber.getText().toString()) - 1;
        if (number < 1) {
            number = 1;
        }
        holder.editNumber.setText(String.valueOf(number));
        owner.items.get(position).setProduct_num(number);

        owner.totalListener.updateTotal();
        owner.updateQuantity(item);
    }
}
