/*
 * Screen for changing the account password. Submit reads the three fields and checks them in
 * order: the original is not blank, the new one is not blank, and the confirmation equals the new
 * one. It shows the message for the first check that fails. Only when all pass does it send the
 * original and new passwords to the update endpoint with UpdatePasswordCallback.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;

import java.util.HashMap;

public class UpdatePasswordActivity extends SwipeBackActivity implements OnClickListener {
	private String updatePasswordUrl = "v3/malluser/updatepassword.do";

	private EditText etOriginalPassword;
	EditText etNewPassword, etConfirmPassword;
	private CheckBox cbShowPassword;

	private void initViews() {
		this.findViewById(R.id.but_back).setOnClickListener(this);
		this.findViewById(R.id.submit).setOnClickListener(this);

		etOriginalPassword = (EditText) this.findViewById(R.id.password1);
		etNewPassword = (EditText) this.findViewById(R.id.password2);
		etConfirmPassword = (EditText) this.findViewById(R.id.password3);
		cbShowPassword = (CheckBox) this.findViewById(R.id.checkbox);
		// The show-password checkbox is handled by UpdatePasswordToggleListener, which receives
		// this activity.
		cbShowPassword.setOnCheckedChangeListener(new UpdatePasswordToggleListener(this));
	}

	private void submitPasswordUpdate() {

		String originalPassword = etOriginalPassword.getText().toString();
		String newPassword = etNewPassword.getText().toString();
		String confirmPassword = etConfirmPassword.getText().toString();

		// Checks stop at the first failure. For example, a blank original password with a
		// mismatched confirmation shows only the original-password message.
		if (StringUtils.isBlank(originalPassword)) {
			Toast.makeText(this, "请输入原始密码", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isBlank(newPassword)) {
			Toast.makeText(this, "请输入新密码", Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(confirmPassword)) {
			Toast.makeText(this, "两次新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The confirmation is not sent; the request carries only the password and newpassword
			// keys.
			params.put("password", originalPassword);
			params.put("newpassword", newPassword);

			RequestManager.getInstance().requestWithParams(updatePasswordUrl, params, new UpdatePasswordCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			this.scrollToFinish();
			break;
		case R.id.submit:
			this.submitPasswordUpdate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_personal_update_password);
		this.initViews();
	}

}
