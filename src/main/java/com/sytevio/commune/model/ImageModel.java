/*
 * Carries one image's URL and pixel size as read from a JSON array, plus the inherited post_param.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class ImageModel extends BaseModel{
	private int img_width;
	private String img_url;
	private int img_height;
	/**
	 * Width and height stay 0 when the JSON lacks them, so a caller computing an aspect ratio must
	 * guard against dividing by zero.
	 */
	public static List<ImageModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<ImageModel>>(){}.getType());
	}
	
	public int getImg_height() {
		return img_height;
	}
	public String getImg_url() {
		return img_url;
	}
	public int getImg_width() {
		return img_width;
	}
	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setImg_width(int img_width) {
		this.img_width = img_width;
	}
}
