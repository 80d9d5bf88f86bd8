/*
 * Registers a new user from a form with username, password, confirmation, a show-password
 * checkbox, an agreement checkbox and a sex radio group. A register click runs four checks in
 * order, and each failed check stops with its own toast. Only when all four pass does register
 * show the loading dialog and post the username, password and sex to registerUrl, with
 * RegistCallback taking the reply.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.HashMap;

public class RegistActivity extends SwipeBackActivity implements View.OnClickListener {

	private EditText usernameEdit;
	EditText passwordEdit;
	EditText confirmEdit;
	private CheckBox showPasswordCheckBox;
	private CheckBox agreementCheckBox;
	LoadingDialog progressDialog;
	private RadioGroup sexGroup;

	private String registerUrl = "v3/malluser/register.do";

	private void initViews() {
		findViewById(R.id.but_back).setOnClickListener(this);
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmEdit = (EditText) findViewById(R.id.password2);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.checkbox);
		agreementCheckBox = (CheckBox) findViewById(R.id.checkbox2);
		sexGroup = (RadioGroup) findViewById(R.id.radioGroup);
		findViewById(R.id.regist).setOnClickListener(this);
		progressDialog = new LoadingDialog(this);
		showPasswordCheckBox.setOnCheckedChangeListener(new RegistPasswordToggleListener(
				this));
	}

	private void register() {
		progressDialog.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Uses the same login_names key as LoginActivity.
		params.put("login_names", usernameEdit.getText().toString());
		params.put("password", passwordEdit.getText().toString());
		// Sex is sent as 0 when radio1 is checked and as 1 otherwise. That includes the case where
		// no button is checked and getCheckedRadioButtonId returns -1.
		params.put("sex", sexGroup.getCheckedRadioButtonId() == R.id.radio1 ? 0: 1);
		RequestManager.getInstance().requestWithParams(registerUrl, params,new RegistCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.regist:
			String username = usernameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			String confirm = confirmEdit.getText().toString();

			// The checks run in order, so only the first failure shows a toast. For example, an
			// empty username with a mismatched confirmation reports only the username.
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(this, R.string.regist_user_isempty,
						Toast.LENGTH_SHORT).show();
				return;
			}

			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, R.string.regist_password_isempty,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// equals compares exactly, so a confirmation that differs only by a trailing space
			// fails. An empty confirmation cannot pass, because the password was already checked
			// to be non-empty.
			if (!password.equals(confirm)) {
				Toast.makeText(this, R.string.regist_password_check_same,
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The agreement is checked last, after all the fields have passed.
			if (!agreementCheckBox.isChecked()) {
				Toast.makeText(this, R.string.regist_agreement,
						Toast.LENGTH_SHORT).show();
				return;
			}

			register();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_regist);
		initViews();
	}

}
