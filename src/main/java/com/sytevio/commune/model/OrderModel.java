/*
 * Holds one order's summary as read from JSON, singly or as a list: item image, count, prices,
 * postage, payment details, status and a commented flag. No field is derived from another, so
 * total_price is whatever the JSON says and is not recomputed from product_price, product_num and
 * postage.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class OrderModel {
	private String img_url;
	private int product_num;
	/**
	 * A float keeps about seven significant digits, so a value like 0.1 is stored approximately
	 * and sums should be rounded before display.
	 */
	private float total_price;
	private float product_price;
	private float postage;
	/** 订单时间*/
	private long order_time;
	private int order_id;
	private String pay_way;
	private String order_statu;
	private String pay_body;
	/**
	 * pay_way_type is a numeric code beside the text pay_way; nothing here keeps the two
	 * consistent.
	 */
	private int pay_way_type;
	/** 是否已经评论 */
	private boolean is_comment;
	public static List<OrderModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<OrderModel>>(){}.getType());
	}
	
	public static OrderModel getModel(String json){
		return new Gson().fromJson(json, OrderModel.class);
	}
	public String getImg_url() {
		return img_url;
	}
	public int getOrder_id() {
		return order_id;
	}
	public String getOrder_statu() {
		return order_statu;
	}
	public long getOrder_time() {
		return order_time;
	}
	public String getPay_body() {
		return pay_body;
	}
	public String getPay_way() {
		return pay_way;
	}
	public int getPay_way_type() {
		return pay_way_type;
	}
	public float getPostage() {
		return postage;
	}
	public int getProduct_num() {
		return product_num;
	}
	public float getProduct_price() {
		return product_price;
	}
	public float getTotal_price() {
		return total_price;
	}
	/**
	 * Gson matches is_comment by the field name, not by this getter, so the isIs_ prefix does not
	 * affect parsing.
	 */
	public boolean isIs_comment() {
		return is_comment;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setIs_comment(boolean is_comment) {
		this.is_comment = is_comment;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	public void setOrder_statu(String order_statu) {
		this.order_statu = order_statu;
	}
	public void setOrder_time(long order_time) {
		this.order_time = order_time;
	}
	public void setPay_body(String pay_body) {
		this.pay_body = pay_body;
	}
	public void setPay_way(String pay_way) {
		this.pay_way = pay_way;
	}
	public void setPay_way_type(int pay_way_type) {
		this.pay_way_type = pay_way_type;
	}
	public void setPostage(float postage) {
		this.postage = postage;
	}
	public void setProduct_num(int product_num) {
		this.product_num = product_num;
	}
	public void setProduct_price(float product_price) {
		this.product_price = product_price;
	}
	public void setTotal_price(float total_price) {
		this.total_price = total_price;
	}
	
}
