/*
 * Holds one block of a product's description, made of text plus an image URL with its pixel width
 * and height, and turns a JSON array into a list of such blocks with Gson, which fills the private
 * fields by reflection from JSON keys of exactly the same names.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 商品详情-描述model
 */
public class ProductDetailModel {
    private String desc_content;
    private int img_height;
    private String img_url;
    private int img_width;

    public static List<ProductDetailModel> getList(String jsonStr)
    {
        Gson gson=new Gson();
        // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
        // ProductDetailModel objects instead of generic maps; null or empty input gives null, not
        // an empty list.
        return gson.fromJson(jsonStr, new TypeToken<List<ProductDetailModel>>(){}.getType());
    }
    public String getDesc_content() {
        return desc_content;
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


    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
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
