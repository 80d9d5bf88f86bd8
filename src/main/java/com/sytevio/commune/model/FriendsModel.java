/*
 * Holds one friend entry with the last message exchanged, read from a JSON array by getList.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class FriendsModel {
	/**
	 * friend_user_id is numeric while friend_id is a String, so the two ids are compared in
	 * different ways.
	 */
	private int friend_user_id;
	private String friend_user_name;
	private int friend_sex;
	private String talk_con ;
	private String friend_id ;
	/**
	 * talk_time is a long, so values beyond the int range still fit.
	 */
	private long talk_time ;
	/**
	 * Each call builds a new Gson; a null or empty JSON string makes it return null rather than an
	 * empty list.
	 */
	public static List<FriendsModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<FriendsModel>>(){}.getType());
	}
	public String getFriend_id() {
		return friend_id;
	}
	public int getFriend_sex() {
		return friend_sex;
	}
	public int getFriend_user_id() {
		return friend_user_id;
	}
	public String getFriend_user_name() {
		return friend_user_name;
	}
	public String getTalk_con() {
		return talk_con;
	}
	public long getTalk_time() {
		return talk_time;
	}
	public void setFriend_id(String friend_id) {
		this.friend_id = friend_id;
	}
	public void setFriend_sex(int friend_sex) {
		this.friend_sex = friend_sex;
	}
	public void setFriend_user_id(int friend_user_id) {
		this.friend_user_id = friend_user_id;
	}
	public void setFriend_user_name(String friend_user_name) {
		this.friend_user_name = friend_user_name;
	}
	public void setTalk_con(String talk_con) {
		this.talk_con = talk_con;
	}
	public void setTalk_time(long talk_time) {
		this.talk_time = talk_time;
	}
	
	
}
