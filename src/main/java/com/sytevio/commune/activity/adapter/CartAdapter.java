/*
 * Shows shopping-cart lines and lets the user change quantities, tick lines and delete them,
 * sending each change to the server through RequestManager. Rows are reused through a
 * CartItemHolder. Every bind rewires the row's controls with listeners that carry this adapter,
 * the holder, the position and the line's model. The quantity listeners write the new count into
 * the model, call totalListener.updateTotal and then updateQuantity. Deletion goes from the delete
 * view's click through onClick and deleteItem to the server. setEditMode switches rows between a
 * read-only table and an editing panel by redrawing the list.
 */
package com.sytevio.commune.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.aiqu.lib.view.swipelistview.SwipeListView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.mall.TotalListener;
import com.sytevio.commune.model.CarItemModel;
import com.sytevio.commune.net.DecimalMath;
import com.sytevio.commune.net.ImageDisplayer;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.TimeUtils;

import java.util.HashMap;
import java.util.List;

public class CartAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Package-visible fields such as context, items and totalListener are read by the row
     * listeners in this package.
     */
    Context context;
    List<CarItemModel> items;
    TotalListener totalListener;
    private ImageDisplayer imageLoader;
    private boolean editMode = false;
    /**
     * 购物车删除的URL
     */
    String deleteUrl = "v3/shoppingcart/del.do";
    /**
     * 修改购物车的URL
     */
    private String updateCartNumUrl = "v3/shoppingcart/updatecartnum.do";
    private LayoutInflater inflater;
    SwipeListView listView;

    public CartAdapter(Context context, List<CarItemModel> objects, TotalListener totalListener, SwipeListView listView) {
        this.context = context;
        this.items = objects;
        this.totalListener = totalListener;
        this.imageLoader = new ImageDisplayer(context);
        this.inflater = LayoutInflater.from(context);
        this.listView = listView;
    }

    /**
     * Only the cart id of the line at this position is sent, and the reply goes to
     * CarRemoveCallback along with that position.
     */
    private void deleteItem(final int position) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("cart_id", items.get(position).getCart_id());

        RequestManager.getInstance().requestWithParams(deleteUrl, params,
                new CarRemoveCallback(this, position));
    }

    /**
     * 更新数量
     *
     * @param item
     */
    void updateQuantity(CarItemModel item) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Id and quantity travel in one field joined by an underscore, so cart id 42 with quantity
        // 3 is sent as "42_3".
        params.put("cart_nums", item.getCart_id() + "_" + item.getProduct_num());

        RequestManager.getInstance().requestWithParams(updateCartNumUrl, params,
                new CarCountCallback(this));
    }

    public void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View reuseView, ViewGroup parent) {
        View rowView = reuseView;
        CartItemHolder viewHolder;

        if (reuseView == null) {
            rowView = inflater.inflate(R.layout.activity_buy_car_item, null);
            viewHolder = new CartItemHolder(rowView);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (CartItemHolder) rowView.getTag();
        }

        final CarItemModel item = items.get(position);
        viewHolder.nameText.setText(item.getProduct_name());

        // The line total comes from DecimalMath.multiply on the unit price and the quantity.
        viewHolder.totalPrice.setText(String.valueOf(DecimalMath.multiply(item.getPrice(), item.getProduct_num())));
        viewHolder.count.setText(String.valueOf(item.getProduct_num()));

        imageLoader.displayImage(item.getList_img(), viewHolder.image);
        viewHolder.image.setOnClickListener(new ProductOpenListener(this, item));
        viewHolder.editNumber.setText(String.valueOf(item.getProduct_num()));

        /**
         * 编辑状态，显示编辑界面
         */
        int actType = item.getAct_type();

        // Lines with act type 2 keep the read-only table even in edit mode, so they never show the
        // editing panel.
        if (editMode && actType != 2) {
            viewHolder.table.setVisibility(View.GONE);
            viewHolder.editView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.table.setVisibility(View.VISIBLE);
            viewHolder.editView.setVisibility(View.GONE);
        }

        String attrStr = item.getProduct_attr();
        // product_attr holds up to three comma-separated "label:value" pairs, so
        // "Color:Red,Size:L" fills slots one and two and hides the third. An empty string splits
        // into a single empty element, which is why each slot also checks for "".
        String[] attrArr = attrStr.split(",");

        if (attrArr.length > 0 && !"".equals(attrArr[0])) {
            String[] attr = attrArr[0].split(":");
            viewHolder.attr1Label.setText(attr[0]+":");
            viewHolder.attr1Value.setText(attr[1]);
        } else {
            // These are cleared rather than left alone so a reused row does not keep the previous
            // line's attribute, while the third slot is hidden as a whole.
            viewHolder.attr1Label.setText("");
            viewHolder.attr1Value.setText("");
        }
        if (attrArr.length > 1 && !"".equals(attrArr[1])) {
            String[] attr = attrArr[1].split(":");
            viewHolder.attr2Label.setText(attr[0]+":");
            viewHolder.attr2Value.setText(attr[1]);
        } else {
            viewHolder.attr2Label.setText("");
            viewHolder.attr2Value.setText("");
        }
        if (attrArr.length > 2 && !"".equals(attrArr[2])) {
            String[] attr = attrArr[2].split(":");
            viewHolder.attr3Label.setText(attr[0]+":");
            viewHolder.attr3Value.setText(attr[1]);

            viewHolder.attr3Layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.attr3Layout.setVisibility(View.GONE);
        }

        /**
         * 限时抢购标识
         */
        if (actType == 0) {
            // Act type 0 has no badge. Type 1 shows a red flash-sale badge and type 2 a blue shake
            // badge, both with the remaining time from TimeUtils.formatDuration.
            viewHolder.typeView.setVisibility(View.GONE);
        } else if (actType == 1) {
            viewHolder.typeView.setVisibility(View.VISIBLE);
            viewHolder.typeText.setText("限时抢购");
            viewHolder.typeText.setBackgroundResource(R.color.but_bg_red_pressed);
            viewHolder.typeTime.setText(TimeUtils.formatDuration(item.getTime_left()));
        } else if (actType == 2) {
            viewHolder.typeView.setVisibility(View.VISIBLE);
            viewHolder.typeText.setText("摇一摇");
            viewHolder.typeText.setBackgroundResource(R.color.but_bg_blue_normal);
            viewHolder.typeTime.setText(TimeUtils.formatDuration(item.getTime_left()));

        }

        viewHolder.reduceButton.setOnClickListener(new QuantityDecreaseListener(this, viewHolder, position, item));

        viewHolder.addButton.setOnClickListener(new QuantityIncreaseListener(this, viewHolder, item, position));
        // The listener is attached before setChecked, so if a reused box changes state the
        // callback fires for this row's position with the model's own value.
        viewHolder.checkBox.setOnCheckedChangeListener(new CarCheckListener(this, position));
        viewHolder.checkBox.setChecked(items.get(position).isChecked());

        /**
         * 删除按钮
         */
        viewHolder.delView.setOnClickListener(this);
        // onClick reads this position back to pick the line to delete.
        viewHolder.delView.setTag(position);

        return rowView;
    }

    @Override
    public void onClick(View v) {
        // The adapter serves as click listener only for delete views, which it recognises by the
        // del_view id.
        switch (v.getId()) {
            case R.id.del_view:
                deleteItem((Integer) v.getTag());
                break;
        }
    }


}
