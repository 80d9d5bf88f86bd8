/*
 * Holds one product comment, the commenter's name and the comment text, read from a JSON array; it
 * inherits post_param from BaseModel.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class ProductCommentsModel extends BaseModel{
	
	/** 评论人 */
	private String user_name ;
	/** 评论内容 */
	private String comment_content ;
	
	/**
	 * Builds a new Gson per call; a null or empty input yields null, not an empty list.
	 */
	public static List<ProductCommentsModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<ProductCommentsModel>>(){}.getType());
	}

	public String getComment_content() {
		return comment_content;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	
}
