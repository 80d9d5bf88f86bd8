/*
 * Holds one reply to a post. user_id and sex are ints, so a missing or null key leaves them 0,
 * while the String fields stay null.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

/**
 * 回复列表 
 */
public class BarListReplyModel {
	private String reply_id ;
	private int user_id;
	private String user_name;
	private String content;
	/**
	 * reply_time is kept as the String sent; no date parsing happens here.
	 */
	private String reply_time;
	/**
	 * Gson accepts a number or numeric string here, but a non-numeric string makes parsing fail
	 * because the field is an int.
	 */
	private int sex;
	/**
	 * Builds a new Gson per call; getModel reads a single reply.
	 */
	public static List<BarListReplyModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<BarListReplyModel>>(){}.getType());
	}
	
	public static BarListReplyModel getModel(String json){
		return new Gson().fromJson(json, BarListReplyModel.class);
	}
	public String getContent() {
		return content;
	}
	public String getReply_id() {
		return reply_id;
	}
	public String getReply_time() {
		return reply_time;
	}
	public int getSex() {
		return sex;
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
	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}
	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
}
