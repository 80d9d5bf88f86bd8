package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

/**
 * 首页广告 
 */
public class AdModel extends BaseModel{
	private int ad_type;
	private String ad_link;
	private String ad_name;
	private String ad_img;
	private int img_width;
	private int img_height;
	/**
	 * Builds a new Gson on every call. The anonymous TypeToken subclass keeps List<AdModel> in its generic
	 * superclass, which a plain class literal cannot carry after erasure.
	 */
	public static List<AdModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<AdModel>>(){}.getType());
	}
	/**
	 * Single-object counterpart of getList; post_param is inherited from BaseModel.
	 */
	public static AdModel getModel(String json){
		return new Gson().fromJson(json, AdModel.class);
	}
	public String getAd_img() {
		return ad_img;
	}
	public String getAd_link() {
		return ad_link;
	}
	public String getAd_name() {
		return ad_name;
	}
	public int getAd_type() {
		return ad_type;
	}
	public int getImg_height() {
		return img_height;
	}
	public int getImg_width() {
		return img_width;
	}
	public void setAd_img(String ad_img) {
		this.ad_img = ad_img;
	}
	public void setAd_link(String ad_link) {
		this.ad_link = ad_link;
	}
	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}
	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}
	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}
	public void setImg_width(int img_width) {
		this.img_width = img_width;
	}
	
}
