/*
 * Two-step phone verification screen. but1 sends the entered mobile number to the send-code
 * endpoint, and but2 submits the received code to the verify endpoint. Each step refuses blank
 * input with a toast and reports through its own callback.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;

import java.util.HashMap;

public class VerifyPhoneActivity extends SwipeBackActivity implements
		OnClickListener {
	private EditText etPhone, etCode;
	private String sendCodeUrl = "v3/userverify/verifycode.do";
	private String verifyUrl = "v3/userverify/verify.do";

	private void initViews() {
		etPhone = (EditText) this.findViewById(R.id.edit_phone);
		etCode = (EditText) this.findViewById(R.id.edit_code);

		this.findViewById(R.id.but_back).setOnClickListener(this);
		this.findViewById(R.id.but1).setOnClickListener(this);
		this.findViewById(R.id.but2).setOnClickListener(this);

	}

	/**
	 * The number is read at click time, so editing the field and pressing again sends a new
	 * request for the new number.
	 */
	private void sendVerifyCode() {
		String mobile = etPhone.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		RequestManager.getInstance().requestWithParams(sendCodeUrl, params,
				new VerifyCodeCallback(this));
	}

	/**
	 * The verify request carries only verify_code; the mobile number from the first step is not
	 * sent again.
	 */
	private void submitVerifyCode() {
		String code = etCode.getText().toString();
		if (StringUtils.isBlank(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("verify_code", code);
		RequestManager.getInstance().requestWithParams(verifyUrl, params,
				new VerifyCheckCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			this.scrollToFinish();
			break;
		case R.id.but1:
			this.sendVerifyCode();
			break;
		case R.id.but2:
			this.submitVerifyCode();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initViews, because its findViewById calls return null
		// until a layout is set.
		this.setContentView(R.layout.activity_personal_verify_phone);
		this.initViews();
	}
}
