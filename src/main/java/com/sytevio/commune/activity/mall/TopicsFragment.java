/*
 * Shows the mall topic list below a blank header row as tall as the title bar. onActivityCreated
 * wires the views, the shared topics list, its TopicAdapter and the click listener, and starts the
 * loading animation. loadTopics must run after it and either requests url through TopicsCallback
 * or, when offline, parses the last cached reply. In both paths parseTopics fills the list, and
 * the loaded flag stops later loads once a parse has succeeded.
 */
package com.sytevio.commune.activity.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sytevio.commune.activity.MainActivity;
import com.sytevio.commune.activity.R;
import com.sytevio.commune.activity.adapter.TopicAdapter;
import com.sytevio.commune.activity.base.BaseFragment;
import com.sytevio.commune.model.TopicsModel;
import com.sytevio.commune.net.NetworkUtils;
import com.sytevio.commune.net.PreferenceHelper;
import com.sytevio.commune.net.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicsFragment extends BaseFragment {
	private String url = "v3/field/malltopic.do?field_id=1022";
	/**
	 * Shared with TopicAdapter and TopicItemClickListener; index 0 here is list position 1 because
	 * of the header row.
	 */
	List<TopicsModel> topics;
	private String nextPageUrl;
	private ListView listView;
	private TopicAdapter topicAdapter;
	private ImageView loadingImage;
	private Animation loadingAnim;
	boolean loaded = false;// 是否已加载
	View emptyView;
	PreferenceHelper cache;

	/**
	 * Both keys are read before anything is added, so a missing key changes nothing and loaded
	 * stays false, which lets a later call try again.
	 */
	final void parseTopics(JSONObject json) throws JSONException {
		List<TopicsModel> topics = TopicsModel
				.getList(json.getString("topics"));
		this.nextPageUrl = json.getString("next_page_url");
		this.topics.addAll(topics);
		this.topicAdapter.notifyDataSetChanged();
		loaded = true;
	}

	public void loadTopics() {
		if (!loaded) {
			if (!NetworkUtils.isNetworkAvailable(getActivity())) {
				try {
					String last = cache.getString("cache_mall_topic");
					if (!"".equals(last)) {
						parseTopics(new JSONObject(last));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// The empty view is hidden when offline, whether or not the cache parsed.
					emptyView.setVisibility(View.GONE);
				}
			} else {
				RequestManager.getInstance().request(url,
						new TopicsCallback(this));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		emptyView = this.getView().findViewById(R.id.empty);
		// Assumes the host activity is a MainActivity; any other host throws a ClassCastException.
		cache = ((MainActivity) getActivity()).getCacheStore();
		listView = (ListView) getView().findViewById(R.id.listview);
		// This blank header, title_height_all tall, takes list position 0, which is why item
		// positions are offset by one.
		RelativeLayout head = new RelativeLayout(getActivity());
		head.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				getDimenPixelSize(getActivity(), R.dimen.title_height_all)));
		listView.addHeaderView(head);
		topics = new ArrayList<TopicsModel>();
		topicAdapter = new TopicAdapter(getActivity(), topics);
		listView.setAdapter(topicAdapter);
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		loadingImage = (ImageView) getView().findViewById(R.id.loading_img);
		loadingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.tip);
		LinearInterpolator interpolator = new LinearInterpolator();
		loadingAnim.setInterpolator(interpolator);
		loadingImage.startAnimation(loadingAnim);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_mall_topic, container, false);
	}

}
