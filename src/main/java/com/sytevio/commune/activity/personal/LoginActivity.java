/*
 * Logs a user in. initViews finds the username and password fields, wires the back, login and
 * register buttons, and attaches PasswordVisibilityListener to the checkbox. A login click checks
 * that both fields are non-empty; login then shows the loading dialog and posts the two values to
 * loginUrl, with LoginCallback taking the reply. The register button opens RegistActivity.
 */
package com.sytevio.commune.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.HashMap;

public class LoginActivity extends SwipeBackActivity implements View.OnClickListener {

	private EditText usernameEdit;
	EditText passwordEdit;
	LoadingDialog progressDialog;
	private CheckBox showPasswordCheckBox;

	private String loginUrl = "v3/malluser/login.do";

	private void initViews() {
		findViewById(R.id.but_back).setOnClickListener(this);
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		showPasswordCheckBox = (CheckBox) findViewById(R.id.checkbox);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.regist).setOnClickListener(this);
		progressDialog = new LoadingDialog(this);

		showPasswordCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
	}

	private void login() {
		progressDialog.show();
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The username is sent under the key login_names, the same key RegistActivity uses when
		// registering.
		params.put("login_names", usernameEdit.getText().toString());
		params.put("password", passwordEdit.getText().toString());
		RequestManager.getInstance().requestWithParams(loginUrl, params,
				new LoginCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.login:
			String username = usernameEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// TextUtils.isEmpty rejects only null or an empty string, so a username made of spaces
			// passes this check and is sent.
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
			// login is reached only after both checks pass. Each failed check returns early with
			// its own toast.
			login();
			break;
		case R.id.regist:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_login);
		initViews();
	}

}
