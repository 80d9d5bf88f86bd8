/*
 * Represents one product entry on a topic page, with an advertising name and description, an image
 * and its size, current and market price, sales count, serial number, link URL and a post_param
 * string. getList turns a JSON array into these entries with Gson, matching each JSON key to the
 * field of the same name, so renaming a field silently leaves it at its default.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicListModel {
    /**
     * Width and height are 0 when the keys are missing, so any aspect-ratio division by them must
     * handle 0.
     */
    private int img_height;
    private String img_url;
    private int img_width;
    /**
     * Prices are float; amounts such as 0.1 are not stored exactly.
     */
    private float market_price;
    private String post_param;
    private float price;
    private String product_ad_desc;
    private String product_ad_name;
    /**
     * Parsed as int; a value beyond the int range fails the whole list.
     */
    private int product_sn;
    private int sales;
    private String url;

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson builds TopicListModel
     * objects instead of maps; null or empty input returns null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static List<TopicListModel> getList(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, new TypeToken<List<TopicListModel>>(){}.getType());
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

    public float getMarket_price() {
        return market_price;
    }

    public String getPost_param() {
        return post_param;
    }

    public float getPrice() {
        return price;
    }

    public String getProduct_ad_desc() {
        return product_ad_desc;
    }

    public String getProduct_ad_name() {
        return product_ad_name;
    }

    public int getProduct_sn() {
        return product_sn;
    }

    public int getSales() {
        return sales;
    }

    public String getUrl() {
        return url;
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

    public void setMarket_price(float market_price) {
        this.market_price = market_price;
    }

    public void setPost_param(String post_param) {
        this.post_param = post_param;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProduct_ad_desc(String product_ad_desc) {
        this.product_ad_desc = product_ad_desc;
    }

    public void setProduct_ad_name(String product_ad_name) {
        this.product_ad_name = product_ad_name;
    }

    public void setProduct_sn(int product_sn) {
        this.product_sn = product_sn;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
