/*
 * The personal-centre page: a header with avatar and name, a settings button and a grid of menu
 * entries. onActivityCreated wires the buttons and builds the grid from the personal_memu strings
 * and menuIcons, handing clicks to PersonalMenuClickListener. onResume reloads the current user
 * from GlobalApplication every time the page returns, so the header shows a login or logout done
 * on another screen.
 */
package com.sytevio.commune.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.UserModel;
import com.sytevio.commune.net.ViewHelper;

public class PersonalFragment extends BaseFragment implements OnClickListener {
	private ImageView avatarView;
	private TextView nameText;
	private GridView gridView;
	/**
	 * Refreshed in onResume. onClick opens LoginActivity only while this is null.
	 */
	private UserModel currentUser;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.getView().findViewById(R.id.but_more).setOnClickListener(this);
		this.getView().findViewById(R.id.login).setOnClickListener(this);

		avatarView = (ImageView) this.getView().findViewById(R.id.userimage);
		nameText = (TextView) this.getView().findViewById(R.id.username);

		gridView = (GridView) getView().findViewById(R.id.gridview);
		String[] menus = this.getResources().getStringArray(
				R.array.personal_memu);
		this.getResources().obtainTypedArray(
				R.array.personal_memu_icon);
		PersonalItemAdapter adapter = new PersonalItemAdapter(this, menus,
				menuIcons, this.getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new PersonalMenuClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			if (currentUser == null) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.but_more:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		}
	}

	/**
	 * Nine icons. PersonalMenuClickListener handles grid positions 0 to 8.
	 */
	private int[] menuIcons = { R.drawable.personal_memu1,
			R.drawable.personal_memu2, R.drawable.personal_memu3,
			R.drawable.personal_memu4, R.drawable.personal_memu5,
			R.drawable.personal_memu6, R.drawable.personal_memu7,
			R.drawable.personal_memu8, R.drawable.personal_memu9 };

	/**
	 * Read by PersonalMenuClickListener and passed as the "url" extra to the favourites screen;
	 * viewLogUrl goes to the history screen.
	 */
	String collectionUrl = "v3/productcollection/list.do";
	String viewLogUrl = "v3/product/viewlog.do";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_personal, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		currentUser = GlobalApplication.getInstance().getUserModel();
		if (currentUser != null) {
			nameText.setText(currentUser.getLogin_name());
			ViewHelper.setSexIcon(currentUser.getSex(), avatarView);
		} else {
			nameText.setText(R.string.login_info);
			// With no user, the avatar is cleared so an earlier user's icon does not remain.
			avatarView.setImageDrawable(null);
		}
	}
}
