/*
 * Describes one category entry read from a JSON array, with its name, URL, image URL and two
 * integer type codes. post_param comes from BaseModel, which Gson also fills because it walks
 * superclass fields.
 */
package com.sytevio.commune.model;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.List;

/**
 * 品类 
 */
public class CatTypeModel extends BaseModel {
	/**
	 * parent_type and product_type are ints, so an absent key reads as 0 and cannot be told apart
	 * from a real 0.
	 */
	private int parent_type;
	private String cat_name;
	private String cat_url ;
	private int product_type ;
	private String img_url;
	/**
	 * Only a list reader exists; each call builds a new Gson.
	 */
	public static List<CatTypeModel> getList(String json){
		return new Gson().fromJson(json, new TypeToken<List<CatTypeModel>>(){}.getType());
	}
	public String getCat_name() {
		return cat_name;
	}
	public String getCat_url() {
		return cat_url;
	}
	public String getImg_url() {
		return img_url;
	}
	public int getParent_type() {
		return parent_type;
	}
	public int getProduct_type() {
		return product_type;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	public void setCat_url(String cat_url) {
		this.cat_url = cat_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public void setParent_type(int parent_type) {
		this.parent_type = parent_type;
	}
	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	};
}
