/*
 * Shows a private chat with one other user, whose id and name arrive as intent extras. initViews
 * reads the extras and wires the XListView to a ChatMessageAdapter over the shared messages list.
 * It then requests the first page with an empty msg_id. Pull-down calls onRefresh, which asks for
 * older messages keyed by the msg_id of the first list entry. The send button posts non-blank
 * input through sendMessage, and both requests hand their results to callback objects that receive
 * this activity.
 */
package com.sytevio.commune.activity.bar;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aiqu.lib.view.xlistview.XListView;
import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.ChatMessageAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.MessagesModel;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 私信聊天界面
 */
public class BarLetterActivity extends SwipeBackActivity implements View.OnClickListener, com.aiqu.lib.view.xlistview.XListViewListener {

	/** 聊天列表 */
	XListView listView;
	/** ListView适配器 */
	ChatMessageAdapter adapter;
	/** 聊天消息数据 */
	List<MessagesModel> messages;
	/** 消息输入框 */
	EditText messageInput;
	/** 聊天对方用户的ID */
	public int friendUserId;
	/** 获取消息列表的URL */
	private String messagesUrl = "v3/chatmessages/list.do";
	/** 发送消息的URL */
	private String sendUrl = "v3/chatmessages/sendmsg.do";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_letter);
		initViews();
	}

	/**
	 * 获取私信消息
	 * @param msgId 上一页最旧那条消息的msg_id
	 */
	private void loadMessages(String msgId) {
		// Every page request sends the friend id with a msg_id cursor; an empty cursor asks for
		// the first page, as initViews and a refresh on an empty list both do.
		HashMap<String, Object> map = new HashMap<>();
		map.put("friend_user_id", friendUserId);
		map.put("msg_id", msgId);
		RequestManager.getInstance().requestWithParams(messagesUrl, map, new BarLetterLoadCallback(this));
	}
	
	/**
	 * 发送私信
	 * @param message 消息内容
	 */
	private void sendMessage(String message) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("friend_user_id", friendUserId);
		map.put("message", message);
		RequestManager.getInstance().requestWithParams(sendUrl, map, new BarLetterSendCallback(this));
	}

	/**
	 * 初始化视图等
	 */
	private void initViews() {
		// Defaults to 0 when the extra is absent, so later requests would then go out with
		// friend_user_id 0.
		friendUserId = getIntent().getIntExtra("friend_user_id", 0);
		String userName = getIntent().getStringExtra("friend_user_name");
		
		TextView nameView = (TextView) findViewById(R.id.title);
		findViewById(R.id.but_back).setOnClickListener(this);
		findViewById(R.id.but_send).setOnClickListener(this);
		nameView.setText(userName);
		
		messageInput = (EditText) findViewById(R.id.edit_message);

		listView = (XListView) findViewById(R.id.listview);
		// Only pull-down is wired. onLoadMore is empty, and onRefresh pages backwards using the first message
		// in the list.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		
		messages = new ArrayList<>();
		// Needs a logged-in user, because getUserModel() is dereferenced here without a check.
		adapter = new ChatMessageAdapter(this, messages, GlobalApplication.getInstance().getUserModel().getUser_id());
		listView.setAdapter(adapter);
		
		// 获取私信消息
		loadMessages("");
	}

	// 下拉加载更多
	@Override
	public void onRefresh() {
		// With messages [a, b, c] the request is keyed by a's msg_id, the first entry; with no
		// messages it falls back to the first-page request.
		if (messages.size() == 0) {
			loadMessages("");
		} else {
			loadMessages(messages.get(0).getMsg_id());
		}
	}
	
	@Override
	public void onLoadMore() {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.but_send:
			String msgString = messageInput.getText().toString();
			// Blank input is dropped with no request and no feedback.
			if (!StringUtils.isBlank(msgString)) {
				sendMessage(msgString);
			}
			break;
		}
	}

}
