/*
 * Builds the bar home screen. It sizes the top ad area and seven image buttons from a
 * 720-pixel-wide design scaled to the screen width, and asks the server for the top ads through
 * AdListCallback, which fills adModels. Touches tint the buttons. Clicks open a topic list, the
 * private letters screen or the user's posts. The latter two open only after a login check.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.AdPagerAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.AdModel;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BarFragment extends BaseFragment implements View.OnTouchListener,
		View.OnClickListener {

	private ViewPager adPager;

	/**
	 * Three header images built by initTopAds, each sized to the width and height of the top ad
	 * area.
	 */
	private List<ImageView> adImages;

	/**
	 * Width of the screen in pixels. It is set at the start of onActivityCreated and read by
	 * initTopAds, so it must be assigned before that call.
	 */
	private int screenWidth;

	/**
	 * 按下去的图片颜色
	 */
	public final float[] pressedMatrix = { 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0,
			0, 1, 0, 50, 0, 0, 0, 1, 0 };

	/**
	 * 普通的图片颜色
	 */
	public final float[] normalMatrix = { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
			1, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * Package-private so AdListCallback can append ads and call notifyDataSetChanged. The list is
	 * handed to the adapter once, so items added to it later show up in the pager.
	 */
	AdPagerAdapter adPagerAdapter;
	ArrayList<AdModel> adModels;

	/**
	 * Relies on getView, so the layout inflated in onCreateView must already exist. Every size
	 * below is a design pixel value multiplied by rate.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 屏幕宽度
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 比例
		float rate = screenWidth / 720f;
		// 最顶上的广告高度
		RelativeLayout adLayout = (RelativeLayout) getView().findViewById(
				R.id.top_ad_layout);
		android.view.ViewGroup.LayoutParams adLayoutParam = adLayout
				.getLayoutParams();
		adLayoutParam.height = (int) (308 * rate);
		adLayout.setLayoutParams(adLayoutParam);
		// 最顶上的广告
		initTopAds();
		adPager = (ViewPager) getView().findViewById(R.id.ad_image_slide_page);
		adModels = new ArrayList<AdModel>();
		adPagerAdapter = new AdPagerAdapter(getActivity(), adModels);
		adPager.setAdapter(adPagerAdapter);
		adPager.setCurrentItem(1073741823);
		// Runs only after adModels and adPagerAdapter exist, because the callback writes into
		// both.
		loadAds();
		// 爱秀
		int sideMargin = (int) (14 * rate);
		// On a 720-wide screen these stay 338 by 291. At rate 1.5 they become 507 by 436, with the
		// int cast dropping the fraction.
		int btn1W = (int) (338 * rate);
		int btn1H = (int) (291 * rate);
		Bitmap aixiuBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_aixiu);
		ImageView aixiuImg = (ImageView) getView().findViewById(R.id.aixiu);
		LinearLayout.LayoutParams aixiuParam = new LinearLayout.LayoutParams(
				btn1W, btn1H, 1);
		aixiuParam.setMargins(sideMargin, (int) (21 * rate), 0, 0);
		aixiuImg.setLayoutParams(aixiuParam);
		aixiuImg.setImageBitmap(aixiuBmp);
		aixiuImg.setOnTouchListener(this);
		aixiuImg.setOnClickListener(this);
		// tag_first holds the topic id and tag_second the title. onClick reads both back and puts
		// them in the list activity's intent.
		aixiuImg.setTag(R.id.tag_first, 1);
		aixiuImg.setTag(R.id.tag_second, "爱秀");
		// 情趣问答
		int btnW = (int) (338 * rate);
		int btnH = (int) (140 * rate);
		Bitmap qingquwendaBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_qingquwenda);
		ImageView qingquwendaImg = (ImageView) getView().findViewById(
				R.id.qingquwenda);
		LinearLayout.LayoutParams qingquwendaParam = new LinearLayout.LayoutParams(
				btnW, btnH, 1);
		qingquwendaParam.setMargins(sideMargin, (int) (11 * rate), 0, 0);
		qingquwendaImg.setLayoutParams(qingquwendaParam);
		qingquwendaImg.setImageBitmap(qingquwendaBmp);
		qingquwendaImg.setOnTouchListener(this);
		qingquwendaImg.setOnClickListener(this);
		qingquwendaImg.setTag(R.id.tag_first, 2);
		qingquwendaImg.setTag(R.id.tag_second, "情趣问答");
		// 情感趣事
		Bitmap qiangshengjiantiBmp = BitmapFactory.decodeResource(
				getResources(), R.drawable.bar_qiangshengjianti);
		ImageView qiangshengjiantiImg = (ImageView) getView().findViewById(
				R.id.qiangshengjianti);
		LinearLayout.LayoutParams qiangshengjiantiParam = new LinearLayout.LayoutParams(
				btnW, btnH, 1);
		qiangshengjiantiParam.setMargins(sideMargin, (int) (11 * rate), 0, 0);
		qiangshengjiantiImg.setLayoutParams(qiangshengjiantiParam);
		qiangshengjiantiImg.setImageBitmap(qiangshengjiantiBmp);
		qiangshengjiantiImg.setOnTouchListener(this);
		qiangshengjiantiImg.setOnClickListener(this);
		qiangshengjiantiImg.setTag(R.id.tag_first, 3);
		qiangshengjiantiImg.setTag(R.id.tag_second, "情感趣事");
		// 吐槽搞笑
		Bitmap tuchaogaoxiaoBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_tuchaogaoxiao);
		ImageView tuchaogaoxiaoImg = (ImageView) getView().findViewById(
				R.id.tuchaogaoxiao);
		LinearLayout.LayoutParams tuchaogaoxiaoParam = new LinearLayout.LayoutParams(
				btnW, btnH, 1);
		tuchaogaoxiaoParam.setMargins(sideMargin, (int) (11 * rate), 0, 0);
		tuchaogaoxiaoImg.setLayoutParams(tuchaogaoxiaoParam);
		tuchaogaoxiaoImg.setImageBitmap(tuchaogaoxiaoBmp);
		tuchaogaoxiaoImg.setOnTouchListener(this);
		tuchaogaoxiaoImg.setOnClickListener(this);
		tuchaogaoxiaoImg.setTag(R.id.tag_first, 4);
		tuchaogaoxiaoImg.setTag(R.id.tag_second, "吐槽搞笑");
		// 横的宽度
		int hWidth = screenWidth - sideMargin * 2 - btnW * 2;
		// Unscaled design sizes that are multiplied by rate where they are used.
		int btn2W = 166;
		int btn2H = 140;
		// 私信
		Bitmap shexinBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_shexin);
		ImageView shexinImg = (ImageView) getView().findViewById(R.id.shexin);
		LinearLayout.LayoutParams shexinParam = new LinearLayout.LayoutParams(
				(int) (166 * rate),
				(int) (140 * rate)
		);
		// Left margin is hWidth, so this column starts after the leftover gap.
		shexinParam.setMargins(hWidth, (int) (21 * rate), 0, 0);
		shexinImg.setLayoutParams(shexinParam);
		shexinImg.setImageBitmap(shexinBmp);
		shexinImg.setOnTouchListener(this);
		shexinImg.setOnClickListener(this);
		// 我的贴
		Bitmap wodetieBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_wodetie);
		ImageView wodetieImg = (ImageView) getView().findViewById(R.id.wodetie);
		LinearLayout.LayoutParams wodetieParam = new LinearLayout.LayoutParams(
				(int) (btn2W * (rate)),
				(int) (btn2H * (rate)));
		wodetieParam.setMargins((int) (6 * rate), (int) (21 * rate), 0, 0);
		wodetieImg.setLayoutParams(wodetieParam);
		wodetieImg.setImageBitmap(wodetieBmp);
		wodetieImg.setOnTouchListener(this);
		wodetieImg.setOnClickListener(this);
		// 性情播报
		Bitmap xingaibobaoBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_xingaibobao);
		ImageView xingaibobaoImg = (ImageView) getView().findViewById(
				R.id.xingaibobao);
		LinearLayout.LayoutParams xingaibobaoParam = new LinearLayout.LayoutParams(
				btn1W, btn1H);
		xingaibobaoParam.setMargins(hWidth, (int) (11 * rate), 0, 0);
		xingaibobaoImg.setLayoutParams(xingaibobaoParam);
		xingaibobaoImg.setImageBitmap(xingaibobaoBmp);
		xingaibobaoImg.setOnTouchListener(this);
		xingaibobaoImg.setOnClickListener(this);
		xingaibobaoImg.setTag(R.id.tag_first, 5);
		xingaibobaoImg.setTag(R.id.tag_second, "性情播报");
		// 情趣学院
		Bitmap qingquxueyueBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar_qingquxueyue);
		ImageView qingquxueyueImg = (ImageView) getView().findViewById(
				R.id.qingquxueyue);
		LinearLayout.LayoutParams qingquxueyueParam = new LinearLayout.LayoutParams(
				btn1W, btn1H);
		qingquxueyueParam.setMargins(hWidth, (int) (11 * rate), 0, 0);
		qingquxueyueImg.setLayoutParams(qingquxueyueParam);
		qingquxueyueImg.setImageBitmap(qingquxueyueBmp);
		qingquxueyueImg.setOnTouchListener(this);
		qingquxueyueImg.setOnClickListener(this);
		qingquxueyueImg.setTag(R.id.tag_first, 6);
		qingquxueyueImg.setTag(R.id.tag_second, "情趣学院");
	}

	private String adUrl = "v3/field/aiquba.do";
	private int fieldId = 1002;

	/**
	 * Sends field_id to the ad endpoint. The result arrives later in AdListCallback, not in this
	 * method.
	 */
	private void loadAds() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("field_id", fieldId);
		RequestManager.getInstance().requestWithParams(adUrl, params,
				new AdListCallback(this));
	}

	/**
	 * Decodes the same drawable three times, each into its own ImageView.
	 */
	private void initTopAds() {
		adImages = new ArrayList<ImageView>();
		int[] resources = { R.drawable.center_ad, R.drawable.center_ad,R.drawable.center_ad }; // 图片资源的ID
		for (int i = 0; i < resources.length; i++) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					resources[i]);

			ImageView image = new ImageView(getActivity());
			RelativeLayout.LayoutParams latoutParams = new RelativeLayout.LayoutParams(screenWidth,
					(int) (screenWidth * 308f / 720f));
			image.setLayoutParams(latoutParams);
			image.setImageBitmap(bmp);
			adImages.add(image);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bar, container, false);
	}

	/**
	 * pressedMatrix is a 4x5 ColorMatrix that adds 50 to the red, green and blue channels, which
	 * brightens the image. normalMatrix is the identity. Down applies the first. Up and cancel
	 * restore the second, so a drag that ends as a cancel leaves no tint behind.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 按下
			ImageView img = (ImageView) v;
			img.setDrawingCacheEnabled(true);
			img.setColorFilter(new ColorMatrixColorFilter(pressedMatrix));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// 松开
			ImageView img = (ImageView) v;
			img.setColorFilter(new ColorMatrixColorFilter(normalMatrix));
			img.setDrawingCacheEnabled(false);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			// 取消
			ImageView img = (ImageView) v;
			img.setColorFilter(new ColorMatrixColorFilter(normalMatrix));
			img.setDrawingCacheEnabled(false);
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still runs
		// and onClick still fires.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.aixiu:
		case R.id.qingquwenda:
		case R.id.qiangshengjianti:
		case R.id.tuchaogaoxiao:
		case R.id.xingaibobao:
		case R.id.qingquxueyue: {
			// Only these six views carry tags. shexin and wodetie have none and must stay in their
			// own cases, or the cast here would fail.
			int topicId = (Integer) v.getTag(R.id.tag_first);
			String title = (String) v.getTag(R.id.tag_second);
			Intent intent = new Intent(getActivity(), BarListActivity.class);
			intent.putExtra("topic_id", topicId);
			intent.putExtra("title", title);
			// Passes the same fieldId that was used for the ad request.
			intent.putExtra("field_id", fieldId);
			startActivity(intent);
			break;
		}
		case R.id.shexin: {
			// The letters screen opens only when checkLogin returns true. Otherwise the click does
			// nothing here.
			if (checkLogin()) {
				Intent intent = new Intent(getActivity(),
						BarMyLettersActivity.class);
				startActivity(intent);
				break;
			}
			break;
		}
		case R.id.wodetie: {
			if (checkLogin()) {
				Intent intent = new Intent(getActivity(),
						BarMyPostActivity.class);
				startActivity(intent);
				break;
			}
			break;
		}
		}
	}
}
