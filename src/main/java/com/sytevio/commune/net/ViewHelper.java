/*
 * Helpers for list screens: building and attaching an empty-state view, choosing a sex icon, and
 * binding an ad view to the click listener that fits its type. The empty view is added as an extra
 * child of the list's parent and registered as the list's empty view.
 */
package com.sytevio.commune.net;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aiqu.lib.view.pla.MultiColumnListView;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.model.AdModel;

public class ViewHelper {
	private static View createEmptyView(Context context, int type) {
		View view = LayoutInflater.from(context).inflate(R.layout.empty_view,
				null);
		ImageView logo = (ImageView) view.findViewById(R.id.logo);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		ImageView but = (ImageView) view.findViewById(R.id.but);
		// The view starts hidden until the list it is registered with shows it.
		view.setVisibility(View.GONE);
		// The button returns to the main screen. The post and message types hide it. An unknown
		// type keeps the layout's default logo and text, and the button stays visible.
		but.setOnClickListener(new OpenMainClickListener(context));
		switch (type) {
		case 0:// 订单
			logo.setImageResource(R.drawable.empty_order);
			tv.setText("您暂无购买记录");
			break;
		case 1:// 购物车
			logo.setImageResource(R.drawable.empty_car);
			tv.setText("还没有喜欢的...");
			break;
		case 2:// 帖子
			logo.setImageResource(R.drawable.empty_bar);
			tv.setText("还没有发表帖子");
			but.setVisibility(View.GONE);
			break;
		case 3:// 消息
			logo.setImageResource(R.drawable.empty_message);
			tv.setText("您暂无任何消息.");
			but.setVisibility(View.GONE);
			break;
		case 4:// 收藏
			logo.setImageResource(R.drawable.empty_favorite);
			tv.setText("亲,您还没有喜欢的商品哟.");
			break;
		default:
			break;
		}
		return view;
	}

	/**
	 * Only 0 shows the boy icon; every other value shows the girl icon.
	 */
	public static void setSexIcon(int sex, ImageView icon) {
		if (sex == 0) {
			icon.setImageResource(R.drawable.sex_boy);
		} else {
			icon.setImageResource(R.drawable.sex_girl);
		}

	}

	/***
	 * ListView空数据视图
	 * 
	 * @param context
	 * @param listView
	 * @param type
	 */
	public static void setEmptyView(Context context, ListView listView, int type) {
		// A null context adds no empty view, so the list gets none.
		if (context != null) {
			View emptyView = createEmptyView(context, type);
			// The parent must be a ViewGroup. The empty view is added beside the list at full
			// size, not in place of it.
			ViewGroup parent = (ViewGroup) listView.getParent();
			parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setEmptyView(emptyView);
		}

	}

	/**
	 * Works like the ListView version, but for the multi-column list.
	 */
	public static void setEmptyView(Context context, MultiColumnListView listView, int type) {
		if (context != null) {
			View emptyView = createEmptyView(context, type);
			ViewGroup parent = (ViewGroup) listView.getParent();
			parent.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			listView.setEmptyView(emptyView);
		}

	}

	/**
	 * Types 1, 2 and 3 open a product, a web page or a product list, and each logs a request
	 * first. Any other type sets no listener, so the view keeps whatever listener it already had.
	 */
	public static void bindAdClick(Context context,AdModel ad,View view){
		if (ad.getAd_type() == 1) {// 商品
			view.setOnClickListener(new AdProductClickListener(ad, context));
		} else if (ad.getAd_type() == 2) {// 跳转WEB
			view.setOnClickListener(new AdWebClickListener(ad, context));
		} else if (ad.getAd_type() == 3) {// 跳转列表
			view.setOnClickListener(new AdListClickListener(ad, context));
		}
	}
}
