/*
 * Holds one titled group of ads as read from JSON: a TopicsTitle with its text and colours, plus
 * an array of AdModel entries. Each group's JSON object therefore nests a title object and an
 * ad_list array.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

/**
 * 首页广告 
 */
public class AdTopicsModel {
	private TopicsTitle title;
	private AdModel[] ad_list;
	/**
	 * Each call builds a new Gson; the anonymous TypeToken subclass keeps the List element type
	 * that erasure would drop.
	 */
	public static List<AdTopicsModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<AdTopicsModel>>(){}.getType());
	}
	
	public AdModel[] getAd_list() {
		return ad_list;
	}
	public TopicsTitle getTitle() {
		return title;
	}
	public void setAd_list(AdModel[] ad_list) {
		this.ad_list = ad_list;
	}
	public void setTitle(TopicsTitle title) {
		this.title = title;
	}
	public class TopicsTitle{
		private String title;
		private String bgcolor;
		private String font_color;
		public String getBgcolor() {
			return bgcolor;
		}
		public String getFont_color() {
			return font_color;
		}
		public String getTitle() {
			return title;
		}
		public void setBgcolor(String bgcolor) {
			this.bgcolor = bgcolor;
		}
		public void setFont_color(String font_color) {
			this.font_color = font_color;
		}
		public void setTitle(String title) {
			this.title = title;
		}
	}
	
}
