/*
 * Models flash-sale rounds, each with an activity time label, a status code, a remaining time and
 * its own product list. getList parses a JSON array of rounds in one pass, and Gson fills each
 * round's nested product_list with SnapupProModel objects because the field's declared generic
 * type names that class. Nothing here changes a round after parsing, so a countdown based on
 * time_left must be kept by the caller.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 秒杀
 */
public class SnapupModel {
    private String activity_time;
    /**
     * Null when the round's JSON has no product_list key, not an empty list, so iterate only after
     * a null check.
     */
    private List<SnapupProModel> product_list;
    /**
     * A plain int code; a missing key leaves 0.
     */
    private int status;
    /**
     * Held as long so a large remaining value does not overflow an int.
     */
    private long time_left;

    public static List<SnapupModel> getList(String jsonStr)
    {
        // A GsonBuilder with no options set creates the same default configuration as new Gson().
        Gson gson=new GsonBuilder().create();
        return gson.fromJson(jsonStr, new TypeToken<List<SnapupModel>>(){}.getType());
    }

    public String getActivity_time() {
        return activity_time;
    }

    public List<SnapupProModel> getProduct_list() {
        return product_list;
    }

    public int getStatus() {
        return status;
    }

    public long getTime_left() {
        return time_left;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public void setProduct_list(List<SnapupProModel> product_list) {
        this.product_list = product_list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime_left(long time_left) {
        this.time_left = time_left;
    }

    /**
     * Filled from each element of product_list. It repeats ProductModel's fields plus post_param
     * but neither extends it nor BaseModel, so a field added to one class is not seen in the
     * other.
     */
    public class SnapupProModel{
        private String discount;
        private int img_height;
        private int img_width;
        private String list_img;
        /**
         * Prices are float, so amounts are not exact decimals; missing keys leave 0.
         */
        private float market_price;
        /**
         * Kept as the raw string from the JSON; this class never reads it.
         */
        private String post_param;
        private float price;
        private String product_name;
        /**
         * A serial number beyond the int range makes the whole getList call fail.
         */
        private int product_sn;
        private int sales;
        private String url;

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

        public String getPost_param() {
            return post_param;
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

        public void setPost_param(String post_param) {
            this.post_param = post_param;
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
}
