/*
 * Carries one app entry read from JSON: id, name, description, image URL and download URL, all
 * kept as Strings.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class AppModel{
	private String id;
	private String appImgUrl;
	private String appDownloadUrl;
	private String appName;
	private String appDescript;
	
	/**
	 * Builds a new Gson per call. Field names must match the JSON keys exactly, since no naming
	 * policy or annotation maps them, so a key spelled app_name would leave appName null.
	 */
	public static List<AppModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<AppModel>>(){}.getType());
	}
	public String getAppDescript() {
		return appDescript;
	}
	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}
	public String getAppImgUrl() {
		return appImgUrl;
	}
	public String getAppName() {
		return appName;
	}
	public String getId() {
		return id;
	}
	public void setAppDescript(String appDescript) {
		this.appDescript = appDescript;
	}
	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}
	public void setAppImgUrl(String appImgUrl) {
		this.appImgUrl = appImgUrl;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setId(String id) {
		this.id = id;
	}
}
