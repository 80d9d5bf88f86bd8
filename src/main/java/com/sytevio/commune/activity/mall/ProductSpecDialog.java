/*
 * Builds a full-width dialog anchored to the bottom, with one selectable grid per style group and
 * a quantity field, and keeps one ProductExpandModel in step with the choices. onCreate inflates
 * the layout and runs initViews. initViews gives each StylesModel its own StyleValueAdapter and
 * StyleItemClickListener, and these call back into applyStyle. The plus and minus buttons keep the
 * text field and the model's number in step, and submit closes the dialog before passing the model
 * on.
 */
package com.sytevio.commune.activity.mall;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.ProductExpandModel;
import com.sytevio.commune.model.StylesModel;

import java.util.List;

/**
 * Bottom sheet for picking style values and a quantity; the product goes to onAddToCart when
 * addToCart is set, otherwise to onBuyNow.
 */
public class ProductSpecDialog extends Dialog implements
		android.view.View.OnClickListener {
	private SpecSelectListener listener;
	private List<StylesModel> styles;
	/**
	 * This is the one model given to the listener; applyStyle and the quantity buttons change it
	 * in place.
	 */
	private ProductExpandModel product;
	private EditText numberEdit;
	private LinearLayout container;
	private boolean addToCart = false;
	/**
	 * Set in initViews and read by StyleValueAdapter.getView, so grids must not render before
	 * initViews has run.
	 */
	LayoutInflater inflater;

	public ProductSpecDialog(Context context, SpecSelectListener listener,
			List<StylesModel> styles) {
		super(context, R.style.dialog);
		this.listener = listener;
		this.styles = styles;
		product = new ProductExpandModel();
	}

	private void initViews() {
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.but_reduce).setOnClickListener(this);
		findViewById(R.id.but_add).setOnClickListener(this);
		numberEdit = (EditText) findViewById(R.id.edit_number);
		inflater = LayoutInflater.from(getContext());
		container = (LinearLayout) findViewById(R.id.content);
		for (int i = 0; i < styles.size(); i++) {
			View view = inflater.inflate(
					R.layout.popwindow_select_product_type, null);
			StylesModel model = styles.get(i);
			TextView label = (TextView) view.findViewById(R.id.label);
			label.setText(model.getStyle_name());
			GridView gridView = (GridView) view.findViewById(R.id.gridview);
			gridView.setNumColumns(model.getLine_num());
			StyleValueAdapter adapter = new StyleValueAdapter(this,
					model.getStyle_values());
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new StyleItemClickListener(this,
					adapter, model));
			container.addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			// Records the adapter's starting selection, index 0, so the model holds a value before
			// any tap.
			applyStyle(model, adapter);
			// Quantity starts at 1, the same minimum the minus button keeps.
			product.setNumber(1);
		}
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams wmLayoutParams = window.getAttributes();
		wmLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		window.setAttributes(wmLayoutParams);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	final void applyStyle(StylesModel model, StyleValueAdapter adapter) {
		// Only these three exact names are mapped, to color, size and spec; a group with any other
		// name is shown but never written to the model.
		if ("颜色".equals(model.getStyle_name())) {
			product.setColor(model.getStyle_values()[adapter.getSelected()]);
		}
		if ("尺寸".equals(model.getStyle_name())) {
			product.setSize(model.getStyle_values()[adapter.getSelected()]);
		}
		if ("规格".equals(model.getStyle_name())) {
			product.setSpec(model.getStyle_values()[adapter.getSelected()]);
		}
	}

	public void setAddToCart(boolean addToCart) {
		this.addToCart = addToCart;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// cancel() runs before the listener, so the dialog is already closing when onAddToCart
			// or onBuyNow starts.
			cancel();
			if (addToCart) {
				listener.onAddToCart(product);
			} else {
				listener.onBuyNow(product);
			}
			break;
		case R.id.but_add:
			// Builds on the typed value: field text 3 gives 4. Text that is not a number falls
			// back to the model's last number.
			int num = typedNumber() + 1;
			numberEdit.setText(String.valueOf(num));
			product.setNumber(num);
			break;
		case R.id.but_reduce:
			num = typedNumber() - 1;
			// Clamped at 1: from 1 the result is 0, which becomes 1 again.
			num = (num < 1 ? 1 : num);
			numberEdit.setText(String.valueOf(num));
			product.setNumber(num);
			break;
		}

	}

	/** The quantity typed in the field, or the last one set while the field holds no number. */
	private int typedNumber() {
		try {
			return Integer.parseInt(numberEdit.getText().toString());
		} catch (NumberFormatException e) {
			return product.getNumber();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popwindow_select_product);
		initViews();
	}

}
