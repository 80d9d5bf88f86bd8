/*
 * Holds one message with the sender's name, sex and id, the message text, its send time and a
 * message id, all read from JSON.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class MessagesModel {
	private String user_name;
	/**
	 * sex is an int while user_id and msg_id are Strings, so a missing sex reads as 0 but a
	 * missing id reads as null.
	 */
	private int sex;
	/** 信息内容 */
	private String message;
	/** 发送时间 */
	private String send_time ;
	private String user_id ;
	private String msg_id ;
	
	/**
	 * getList reads an array, getModel a single message; each builds its own Gson.
	 */
	public static List<MessagesModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<MessagesModel>>(){}.getType());
	}
	
	/**
	 * Takes a single JSON object; passing an array here makes Gson throw instead of returning a
	 * list.
	 */
	public static MessagesModel getModel(String json){
		return new Gson().fromJson(json, MessagesModel.class);
	}
	public String getMessage() {
		return message;
	}
	public String getMsg_id() {
		return msg_id;
	}
	public String getSend_time() {
		return send_time;
	}
	public int getSex() {
		return sex;
	}
	public String getUser_id() {
		return user_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setMsg_id(String msg_id) {
		this.msg_id = msg_id;
	}
	public void setSend_time(String send_time) {
		this.send_time = send_time;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
}
