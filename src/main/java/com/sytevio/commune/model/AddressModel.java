package com.sytevio.commune.model;

import com.google.gson.Gson;

/**
 * 默认地址
 *
 */
public class AddressModel {
	private String receiver;
	private String mobile;
	private String provice_name;
	private String city_name;
	private String addr;
	
	/**
	 * Returns a single AddressModel, not a list, and builds a new Gson on each call. All fields are
	 * Strings, mobile included, so leading zeros and plus signs are kept.
	 */
	public static AddressModel getModel(String json){
		return  new Gson().fromJson(json, AddressModel.class);
	}
	
	public String getAddr() {
		return addr;
	}
	public String getCity_name() {
		return city_name;
	}
	public String getMobile() {
		return mobile;
	}
	public String getProvice_name() {
		return provice_name;
	}
	public String getReceiver() {
		return receiver;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setProvice_name(String provice_name) {
		this.provice_name = provice_name;
	}
	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
