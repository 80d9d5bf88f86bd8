/*
 * Describes one product in a listing (name, serial number, current and market price, sales count,
 * list image with its size, a link URL and a discount text) and builds it from JSON with Gson,
 * either as a single object or as an array. Gson also walks superclass fields, so whatever
 * BaseModel declares is filled from the same JSON.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 商品model
 */
public class ProductModel extends BaseModel{
    /**
     * Kept as a String, so the server's formatting of the discount reaches the screen unchanged.
     */
    private String discount;//折扣数
    private int img_height;
    private int img_width;
    private String list_img;//图片url
    /**
     * Both prices are float, so values such as 0.1 are not exact; a missing key leaves 0.
     */
    private float market_price;
    private float price;
    private String product_name;
    /**
     * A JSON number outside the int range makes the whole parse fail with a JsonSyntaxException.
     */
    private int product_sn;
    private int sales;
    private String url;

    /**
     * Expects a JSON array; null or empty input returns null rather than an empty list.
     */
    public static List<ProductModel> getList(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, new TypeToken<List<ProductModel>>(){}.getType());
    }
    /**
     * Expects a single JSON object; passing the array form accepted by getList throws instead of
     * returning the first element.
     */
    public static ProductModel getModel(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, ProductModel.class);
    }
    public String getDiscount() {
        return discount;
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

    public float getPrice() {
        return price;
    }

    public String getProduct_name() {
        return product_name;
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

    public void setDiscount(String discount) {
        this.discount = discount;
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

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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
