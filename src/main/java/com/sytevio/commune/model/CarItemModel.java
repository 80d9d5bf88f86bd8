/*
 * Represents one cart line: getList reads a JSON array of them, and the Parcelable methods let an
 * item travel between Android components. writeToParcel and the Parcel constructor must move the
 * same fields in the same order and types, because a Parcel keeps no field names. Adding a field
 * means adding it to both at the same position.
 */
package com.sytevio.commune.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

public class CarItemModel implements Parcelable{
	private String list_img;
	private float price;
	private String product_name;
	private long time_left;
	private int cart_id;
	private float market_price;
	private int act_type;
	private int product_num;
	private int img_height;
	private int product_sn;
	private int img_width;
	private String url;
	private String product_attr;
	/**
	 * Gson skips transient fields and builds items through the public no-arg constructor, so this
	 * initializer makes every item read from JSON start checked. Only the Parcel carries the flag
	 * onward.
	 */
	private transient boolean isChecked = true;
	private String post_param;
	/**
	 * Kept public beside the package-private Parcel constructor so outside code can still create
	 * an empty item.
	 */
	public CarItemModel(){
		
	}
	public static List<CarItemModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<CarItemModel>>(){}.getType());
	}
	public int getAct_type() {
		return act_type;
	}
	public int getCart_id() {
		return cart_id;
	}
	public int getImg_height() {
		return img_height;
	}
	public int getImg_width() {
		return img_width;
	}
	public String getList_img() {
		return list_img;
	}
	public float getMarket_price() {
		return market_price;
	}
	public String getPost_param() {
		return post_param;
	}
	public float getPrice() {
		return price;
	}
	public String getProduct_attr() {
		return product_attr;
	}
	public String getProduct_name() {
		return product_name;
	}
	public int getProduct_num() {
		return product_num;
	}
	public int getProduct_sn() {
		return product_sn;
	}
	public long getTime_left() {
		return time_left;
	}
	public String getUrl() {
		return url;
	}
	
	public boolean isChecked() {
		return isChecked;
	}
	public void setAct_type(int act_type) {
		this.act_type = act_type;
	}
	
	public void setCart_id(int cart_id) {
		this.cart_id = cart_id;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public void setImg_height(int img_height) {
		this.img_height = img_height;
	}
	public void setImg_width(int img_width) {
		this.img_width = img_width;
	}
	public void setList_img(String list_img) {
		this.list_img = list_img;
	}
	public void setMarket_price(float market_price) {
		this.market_price = market_price;
	}
	public void setPost_param(String post_param) {
		this.post_param = post_param;
	}
	public void setPrice(float price) {
		this.price = price;
	}
	public void setProduct_attr(String product_attr) {
		this.product_attr = product_attr;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public void setProduct_num(int product_num) {
		this.product_num = product_num;
	}
	public void setProduct_sn(int product_sn) {
		this.product_sn = product_sn;
	}
	public void setTime_left(long time_left) {
		this.time_left = time_left;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(product_num);
		dest.writeString(list_img);
		dest.writeFloat(price);
		dest.writeInt(cart_id);
		dest.writeFloat(market_price);
		dest.writeInt(act_type);
		dest.writeString(product_name);
		dest.writeInt(img_height);
		dest.writeInt(product_sn);
		dest.writeInt(img_width);
		dest.writeString(url);
		dest.writeString(product_attr);
		dest.writeString(post_param);
		// Encoded inverted: 0 means checked and 1 unchecked, which the constructor mirrors by
		// testing == 0.
		dest.writeInt(isChecked?0:1);
		dest.writeLong(time_left);
	}
	
	/**
	 * Android uses this to rebuild items. newArray sizes a typed array for lists of items, and
	 * createFromParcel hands the Parcel to the matching constructor.
	 */
	public static final Parcelable.Creator<CarItemModel> CREATOR = new Creator<CarItemModel>() {
		
		@Override
		public CarItemModel[] newArray(int size) {
			return new CarItemModel[size];
		}
		
		@Override
		public CarItemModel createFromParcel(Parcel source) {
			return new CarItemModel(source);
		}
	};
	/**
	 * Reads fields in the same order writeToParcel wrote them, product_num first and time_left
	 * last; any mismatch would shift every later value.
	 */
	CarItemModel(Parcel source){
		this.product_num = source.readInt();
		this.list_img = source.readString();
		this.price = source.readFloat();
		this.cart_id = source.readInt();
		this.market_price = source.readFloat();
		this.act_type = source.readInt();
		this.product_name = source.readString();
		this.img_height = source.readInt();
		this.product_sn = source.readInt();
		this.img_width = source.readInt();
		this.url = source.readString();
		this.product_attr = source.readString();
		this.post_param = source.readString();
		// For example, a written 0 reads back as true and a written 1 as false.
		this.isChecked = source.readInt() == 0;
		this.time_left = source.readLong();
	}
}
