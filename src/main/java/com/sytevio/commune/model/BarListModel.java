/*
 * Describes one post in a list, read from JSON by getList or getModel. It is marked Serializable
 * so it can be stored or passed in serialized form. Counts and the user id are ints, while
 * topic_id, sex_id and create_time stay Strings exactly as sent.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class BarListModel implements Serializable{
	/**
	 * A fixed serial id keeps serialized copies readable after the class is recompiled, as long as
	 * the fields stay compatible.
	 */
	private static final long serialVersionUID = -2999409645776746458L;
	private String topic_id ;
	private String user_name;
	private String sex_id ;
	private String title;
	private int sex;
	private String url;
	private int user_id;
	private int reply_num;
	private String content;
	/**
	 * Holds the post's image URLs; Gson leaves it null when the key is absent, so callers must
	 * check before iterating.
	 */
	private String[] img_urls;
	private String create_time;
	private String post_param;
	/**
	 * getList reads a JSON array of posts and getModel reads a single post object; both build a
	 * fresh Gson.
	 */
	public static List<BarListModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<BarListModel>>(){}.getType());
	}
	
	public static BarListModel getModel(String json){
		return new Gson().fromJson(json, BarListModel.class);
	}
	public String getContent() {
		return content;
	}
	public String getCreate_time() {
		return create_time;
	}
	public String[] getImg_urls() {
		return img_urls;
	}
	public String getPost_param() {
		return post_param;
	}
	public int getReply_num() {
		return reply_num;
	}
	public int getSex() {
		return sex;
	}
	public String getSex_id() {
		return sex_id;
	}
	public String getTitle() {
		return title;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public String getUrl() {
		return url;
	}
	public int getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public void setImg_urls(String[] img_urls) {
		this.img_urls = img_urls;
	}
	public void setPost_param(String post_param) {
		this.post_param = post_param;
	}
	public void setReply_num(int reply_num) {
		this.reply_num = reply_num;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setSex_id(String sex_id) {
		this.sex_id = sex_id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
}
