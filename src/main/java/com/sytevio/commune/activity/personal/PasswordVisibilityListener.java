/*
 * Switches LoginActivity's password field between plain and masked text as the checkbox is checked
 * or cleared.
 */
package com.sytevio.commune.activity.personal;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class PasswordVisibilityListener implements OnCheckedChangeListener {

	final LoginActivity activity;

	PasswordVisibilityListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Only the display transformation changes; the typed text in the field stays the same.
		if (isChecked) {
			// 设置输入框明文显示
			activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			// 设置输入框内容显示成黑色点点的密文
			activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}
}
