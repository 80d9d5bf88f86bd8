/*
 * Shows one post and its replies. The post arrives as a serialized BarListModel extra and fills a
 * header view added above the reply list. Replies are fetched from the details URL with the
 * post_param extra and an owner_id filter, and further pages follow nextUrl until it is empty,
 * after which a no-more footer is added once. The filter button toggles owner_id between 0 and the
 * poster's user id and reloads from the first page. Other buttons send a reply or open a private
 * chat with the poster.
 */
package com.sytevio.commune.activity.bar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytevio.commune.activity.GlobalApplication;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.BarReplyAdapter;
import com.sytevio.commune.activity.base.SwipeBackActivity;
import com.sytevio.commune.model.BarListModel;
import com.sytevio.commune.model.BarListReplyModel;
import com.sytevio.commune.model.UserModel;
import com.sytevio.commune.net.ImageDisplayer;
import com.sytevio.commune.net.RequestManager;
import com.sytevio.commune.net.StringUtils;
import com.sytevio.commune.net.ViewHelper;
import com.sytevio.commune.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 棒橛儿吧帖子详情页面
 */
public class BarListDetailsActivity extends SwipeBackActivity implements View.OnClickListener {

	/** 帖子信息对象 */
	BarListModel barModel;
	/** 当前登录用户信息 */
	private UserModel currentUser;
	/** 列表的头部视图 */
	private View headerView;
	/** 列表的底部视图 */
	View footerView;
	/** 列表视图 */
	ListView listView;
	List<BarListReplyModel> replies;
	BarReplyAdapter replyAdapter;
	LoadingDialog loadingDialog;
	/** 头部视图上的控件 */
	private ImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private TextView commentCountView;
	private TextView titleView;
	private TextView contentView;
	private LinearLayout imagesLayout;
	EditText replyInput;
	/** 帖子参数 */
	private String postParam;
	/** 下一页请求地址 */
	String nextUrl = "";
	private LayoutInflater inflater;
	private TextView filterView;
	private String detailsUrl = "v3/sexonthe/show.do";
	private String replyUrl = "v3/sexontheteply/reply.do";
	/**
	 * 0 requests all replies; a non-zero value is the poster's user id, set by the filter button.
	 */
	private int ownerId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bar_list_details);
		initViews();
	}
	
	/**
	 * 初始化动态视图
	 */
	private void initViews() {
		postParam = getIntent().getStringExtra("post_param");
		barModel = (BarListModel) getIntent().getSerializableExtra("model");
		filterView = (TextView) findViewById(R.id.but_filter);
		
		findViewById(R.id.but_back).setOnClickListener(this);
		findViewById(R.id.but_send).setOnClickListener(this);
		filterView.setOnClickListener(this);

		inflater = LayoutInflater.from(this);
		replyInput = (EditText) findViewById(R.id.edit_message);
		// 帖子简要信息
		headerView = inflater.inflate(R.layout.activity_bar_list_details_head, null);
		bindHeaderViews();
		fillHeader();

		replies = new ArrayList<>();
		replyAdapter = new BarReplyAdapter(this, replies);
		listView = (ListView) findViewById(R.id.listview);
		// The header is added before setAdapter, which ListView requires on older Android
		// versions.
		listView.addHeaderView(headerView);
		listView.setAdapter(replyAdapter);
		listView.setOnScrollListener(new BarListDetailsScrollListener(this));

		currentUser = GlobalApplication.getInstance().getUserModel();

		loadingDialog = new LoadingDialog(this);
		// Only this first load shows the loading dialog; paging and filter reloads pass false.
		loadReplies(detailsUrl, true);
	}

	/**
	 * 从服务端加载回复列表
	 * @param url 地址
	 * @param isFirstTime 是否第一次请求
	 */
	private void loadReplies(String url, boolean isFirstTime) {
		if (isFirstTime) {
			loadingDialog.show();
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("post_param", postParam);
		map.put("owner_id", ownerId);
		RequestManager.getInstance().requestWithParams(url, map, new BarListDetailsLoadCallback(this, isFirstTime));
	}

	/**
	 * 绑定帖子内容视图和事件
	 */
	private void bindHeaderViews() {
		avatarView = (ImageView) headerView.findViewById(R.id.image);
		nameView = (TextView) headerView.findViewById(R.id.name);
		timeView = (TextView) headerView.findViewById(R.id.time);
		titleView = (TextView) headerView.findViewById(R.id.title);
		contentView = (TextView) headerView.findViewById(R.id.text);
		commentCountView = (TextView) headerView.findViewById(R.id.comments);
		imagesLayout = (LinearLayout) headerView.findViewById(R.id.list_head);
		headerView.findViewById(R.id.letter).setOnClickListener(this);
	}

	/**
	 * 显示内容数据
	 */
	final void fillHeader() {
		// Without a model extra the header keeps its layout defaults.
		if (barModel != null) {
			ViewHelper.setSexIcon(barModel.getSex(), avatarView);
			nameView.setText(barModel.getUser_name());
			timeView.setText(barModel.getCreate_time());
			titleView.setText(barModel.getTitle());
			contentView.setText(barModel.getContent());
			// The reply count is inserted as a string into the bar_comment_number format resource.
			String comment = String.format(getString(R.string.bar_comment_number), String.valueOf(barModel.getReply_num()));
			commentCountView.setText(comment);
			
			ImageDisplayer imageDisplayer = new ImageDisplayer(this, R.drawable.default_image_ad);
			// Clearing first means a repeated fillHeader call replaces the images instead of
			// appending duplicates.
			imagesLayout.removeAllViews();

			if (barModel.getImg_urls() != null) {
				// One item view per image URL, stretched to the layout width; a null URL array
				// adds none.
				for (int i = 0; i < barModel.getImg_urls().length; i++) {
					View view = inflater.inflate(R.layout.activity_bar_list_details_head_item, imagesLayout, false);
					final ImageView image = (ImageView) view.findViewById(R.id.image);
					imageDisplayer.displayAbsoluteImage(barModel.getImg_urls()[i], image);
					imagesLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					image.setOnClickListener(new BarListDetailsImageClickListener(BarListDetailsActivity.this));
				}
			}
		}
	}

	/**
	 * 下滑到底部加载
	 */
	final void loadFooterOrMore() {
		if ("".equals(nextUrl)) {
			// The null check adds the footer only once, however often the end of the list is
			// reached.
			if (footerView == null) {
				footerView = inflater.inflate(R.layout.listview_footer_nomore,
						null);
				listView.addFooterView(footerView);
			}
		} else {
			loadReplies(nextUrl, false);
		}
	}
	
	/**
	 * 发表回复
	 */
	private void sendReply() {
		String content = replyInput.getText().toString();
		if (!StringUtils.isBlank(content)) {
			HashMap<String, Object> map = new HashMap<>();
			// Replies are addressed by the post's sex_id, so barModel must be non-null here, as
			// the filter and chat buttons also require.
			map.put("sex_id", barModel.getSex_id());
			map.put("content", content);
			RequestManager.getInstance().requestWithParams(replyUrl, map, new BarListDetailsReplyCallback(this));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.but_back:
			scrollToFinish();
			break;
		case R.id.but_send:
			sendReply();
			break;
		case R.id.but_filter:
			// With ownerId 0, a press sets ownerId to the poster's user id, empties the list at
			// once and reloads page one of only the poster's replies. The next press sets it back
			// to 0 and reloads everything, and the button label swaps between two strings each
			// time.
			if (ownerId == 0) {
				ownerId = barModel.getUser_id();
				replies.clear();
				replyAdapter.notifyDataSetChanged();
				loadReplies(detailsUrl, false);
				filterView.setText("\u67e5\u770b\u5168\u90e8");
			} else {
				ownerId = 0;
				replies.clear();
				replyAdapter.notifyDataSetChanged();
				loadReplies(detailsUrl, false);
				filterView.setText("\u53ea\u770b\u697c\u4e3b");
			}
			break;
		case R.id.letter:
			// The chat with the poster opens only when requireLogin() returns true.
			if (requireLogin()) {
				Intent intent = new Intent(this, BarLetterActivity.class);
				intent.putExtra("friend_user_id", barModel.getUser_id());
				intent.putExtra("friend_user_name", barModel.getUser_name());
				startActivity(intent);
			}
			break;
		}
	}

}
