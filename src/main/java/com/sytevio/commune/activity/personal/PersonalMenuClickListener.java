/*
 * Maps each position of the personal menu grid to a screen: orders, phone verification,
 * favourites, browsing history, feedback, the dialler with the phone_number string, my posts, my
 * letters and apps. Positions 1, 6 and 7 open only when fragment.checkLogin() returns true; the
 * other positions open without that check.
 */
package com.sytevio.commune.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.bar.BarMyLettersActivity;
import com.sytevio.commune.activity.bar.BarMyPostActivity;
import com.sytevio.commune.activity.mall.ListProductActivity;

class PersonalMenuClickListener implements OnItemClickListener {
	final PersonalFragment fragment;

	PersonalMenuClickListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			// The intent declared in case 0 is reused by the later cases. This is legal because a
			// switch body is one scope, and every case assigns it before use.
			Intent intent = new Intent(fragment.getActivity(),
					MyOrderActivity.class);
			fragment.startActivity(intent);
			break;
		case 1:
			if (fragment.checkLogin()) {
				intent = new Intent(fragment.getActivity(),
						VerifyPhoneActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case 2:
			intent = new Intent(fragment.getActivity(),
					ListProductActivity.class);
			// ListProductActivity is reused for favourites, given the collection URL and
			// isShowEmpty set to true.
			intent.putExtra("title", "收藏列表");
			intent.putExtra("url", fragment.collectionUrl);
			intent.putExtra("isShowEmpty", true);
			fragment.startActivity(intent);
			break;
		case 3:
			intent = new Intent(fragment.getActivity(),
					ProductHistoryActivity.class);
			intent.putExtra("title", "浏览记录");
			intent.putExtra("url", fragment.viewLogUrl);
			fragment.startActivity(intent);
			break;
		case 4:
			intent = new Intent(fragment.getActivity(),
					FeedbackActivity.class);
			fragment.startActivity(intent);
			break;
		case 5:
			intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + fragment.getString(R.string.phone_number)));
			// ACTION_DIAL puts the number into the dialler without placing the call.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.startActivity(intent);
			break;
		case 6:
			if (fragment.checkLogin()) {
				intent = new Intent(fragment.getActivity(),
						BarMyPostActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case 7:
			if (fragment.checkLogin()) {
				intent = new Intent(fragment.getActivity(),
						BarMyLettersActivity.class);
				fragment.startActivity(intent);
			}
			break;
		case 8:
			intent = new Intent(fragment.getActivity(), AppsActivity.class);
			fragment.startActivity(intent);
			break;
		}
	}
}
