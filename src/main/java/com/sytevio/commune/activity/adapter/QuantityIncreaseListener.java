/*
 * Raises a cart line's quantity by one when its plus button is tapped, updating the field, the
 * model, the total and then the server.
 */
package com.sytevio.commune.activity.adapter;

import android.view.View;

import com.sytevio.commune.model.CarItemModel;

class QuantityIncreaseListener implements View.OnClickListener {
    private final CartItemHolder holder;
    private final CarItemModel item;
    private final int position;
    final CartAdapter owner;

    QuantityIncreaseListener(CartAdapter owner, CartItemHolder holder, CarItemModel item, int position) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int number = Integer.parseInt(holder.editNumber.getText().toString()) + 1;
        /**
         * 如果是限时抢购的，则数量不能大于3
         */
        int actType = item.getAct_type();
        // Flash-sale lines (act type 1) are capped at three, so 3 becomes 4 and is pulled back to
        // 3. Other lines have no upper limit here.
        if(actType == 1 && number > 3){
            number = 3;
        }

        holder.editNumber.setText(String.valueOf(number));
        owner.items.get(position).setProduct_num(number);

        owner.totalListener.updateTotal();
        owner.updateQuantity(item);
    }
}
