/*
 * Collects a feedback message and a contact field and posts them to submitUrl. onCreate wires the
 * back and submit buttons and finds the two text fields. A submit click reaches submitFeedback,
 * which checks the message and sends the request, with FeedbackCallback, built with this activity,
 * taking the reply.
 */
package com.sytevio.commune.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;

import java.util.HashMap;

public class FeedbackActivity extends SwipeBackActivity implements
		View.OnClickListener {

	private EditText messageEdit;
	private EditText phoneEdit;

	private String submitUrl = "v3/feedback/add.do";

	private void submitFeedback() {
		String msg = messageEdit.getText().toString();
		// A blank message stops here with a toast, so no request is sent. The contact field is not
		// checked and is sent as typed, even when empty.
		if (StringUtils.isBlank(msg)) {
			Toast.makeText(this, "意见写点什么吧...", Toast.LENGTH_SHORT).show();
			return;
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("content", msg);
			params.put("contact", phoneEdit.getText().toString());
			RequestManager.getInstance().requestWithParams(submitUrl, params,
					new FeedbackCallback(this));
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.submit:
			submitFeedback();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_feedback);
		findViewById(R.id.but_back).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		messageEdit = (EditText) findViewById(R.id.edit_msg);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
	}

}
