/*
 * Builds the app's pop-up dialogs and the add-to-cart request they can trigger. The update prompt
 * compares a server version with the installed version code and gives its confirm button to a
 * listener that starts the download service. The community and product dialogs inflate a layout,
 * size it to 80% of the screen width, fill it from the model and wire its buy and close buttons to
 * small listener classes. The product buy button ends in addToCart, which posts through the shared
 * RequestManager and reports back through AddToCartCallback.
 */
package com.sytevio.commune.net;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.model.ProductModel;

import java.util.HashMap;

public class DialogHelper {
	/**
	 * 显示版本更新弹窗
	 * 
	 * @param context
	 */
	public static void showUpdateDialog(Context context, int version, boolean showMsg, String content) {
		// Only a strictly higher server version shows the prompt. An equal version counts as
		// current, and then showMsg decides whether a toast appears; with showMsg false, an
		// up-to-date check shows nothing.
		if (version > NetworkUtils.getVersionCode(context)) {

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The content is parsed as HTML, so any tags in it are rendered rather than shown as
			// text.
			builder.setMessage(Html.fromHtml(content));
			builder.setTitle("提示");
			// The confirm listener carries the version so that the download service can put it in
			// the app name.
			builder.setPositiveButton("更新", new UpdateConfirmListener(context, version));

			builder.setNegativeButton("取消", new CancelClickListener());
			builder.create().show();
		} else {
			if (showMsg) {
				Toast.makeText(context, "您已经是最新版本", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/***
	 * 显示社区信息
	 * 
	 * @param context
	 * @param bar
	 * @param l
	 *            取消监听器
	 */
	public static void showBarDialog(Context context, final BarListModel bar, DialogInterface.OnDismissListener l) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		// Back can cancel the dialog but a touch outside it cannot. A cancel also dismisses, so
		// the dismiss listener l runs either way.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(l);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_shake_bar, null);
		// 调整dialog背景大小
		int w = (int) (NetworkUtils.getDisplayMetrics(context).widthPixels * 0.8);
		// The width is 80% of the screen in pixels: a 1080 px screen gives (int) 864.0 = 864. The
		// height wraps the content.
		dialog.setContentView(layout, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView title = (TextView) layout.findViewById(R.id.title);
		TextView content = (TextView) layout.findViewById(R.id.content);
		title.setText(bar.getTitle());
		content.setText(bar.getContent());
		// Buy opens the bar detail screen and close only dismisses. Both dismiss the dialog, so l
		// runs in either case.
		layout.findViewById(R.id.but_buy).setOnClickListener(new BarDetailClickListener(dialog, context, bar));
		layout.findViewById(R.id.close).setOnClickListener(new CloseDialogClickListener(dialog));
		dialog.show();
	}

	/***
	 * 显示产品弹窗
	 * 
	 * @param context
	 * @param product
	 * @param l
	 *            取消监听器
	 */
	public static void showProductDialog(final Context context, final ProductModel product, DialogInterface.OnDismissListener l) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(l);
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_shake, null);
		// 调整dialog背景大小
		int w = (int) (NetworkUtils.getDisplayMetrics(context).widthPixels * 0.8);
		dialog.setContentView(layout, new ViewGroup.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));

		ImageView image = (ImageView) layout.findViewById(R.id.image);
		TextView name = (TextView) layout.findViewById(R.id.name);
		TextView price = (TextView) layout.findViewById(R.id.price);
		TextView marketPrice = (TextView) layout.findViewById(R.id.market_price);
		// setFlags replaces all of the paint's flags with strike-through, which draws the market
		// price crossed out.
		marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		new ImageDisplayer(context).displayImage(product.getList_img(), image);
		name.setText(product.getProduct_name());
		// Both prices are shown as String.valueOf of the model values, with no currency sign or
		// formatting.
		price.setText(String.valueOf(product.getPrice()));
		marketPrice.setText(String.valueOf(product.getMarket_price()));
		// Buy adds one unit to the cart and dismisses. Close goes through
		// DismissDialogClickListener, which only dismisses.
		layout.findViewById(R.id.but_buy).setOnClickListener(new AddToCartClickListener(context, product, dialog));
		layout.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(dialog));
		dialog.show();
	}

	/**
	 * Posts an add-to-cart request for one unit of the product identified by postParam, with
	 * buynow false. The post_param key travels inside the params map, so requestWithPostParam
	 * receives an empty postParam and skips its own post_param entry. The result goes to
	 * AddToCartCallback, which toasts errors and broadcasts the new cart count.
	 */
	public static void addToCart(final Context context, String postParam) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("post_param", postParam);
		params.put("product_num", 1);
		params.put("buynow", false);
		RequestManager.getInstance().requestWithParams("v3/shoppingcart/add.do", params, new AddToCartCallback(context));
	}

	/**
	 * 通用confirm、cancel对话框
	 * 
	 * @param context
	 * @param message
	 * @param listener
	 */
	public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener) {
		// The caller's listener is attached only to the confirm button; cancel only dismisses.
		new AlertDialog.Builder(context).setTitle("提示").setMessage(message).setPositiveButton("确定", listener).setNegativeButton("取消", new DismissClickListener()).show();
	}
}
