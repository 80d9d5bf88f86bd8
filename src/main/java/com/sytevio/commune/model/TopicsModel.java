/*
 * Describes a topic entry (id, name, type code, cover image with its size, a link URL and a
 * post_param string) and parses a JSON array of such entries with Gson.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TopicsModel {

    private String post_param;
    /**
     * A String, so Gson accepts the id whether the JSON sends it as a number or as quoted text.
     */
    private String topic_id;
    private String topic_img;
    /**
     * Cover image size in the JSON's units; both are 0 when absent.
     */
    private int topic_img_height;
    private int topic_img_width;
    private String topic_name;
    /**
     * A plain int code; a missing key leaves 0.
     */
    private int topic_type;
    private String topic_url;


    /**
     * Returns null for null or empty input rather than an empty list, and the TypeToken keeps the
     * element type so each entry is a TopicsModel.
     */
    public static List<TopicsModel> getList(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, new TypeToken<List<TopicsModel>>(){}.getType());
    }
    public String getPost_param() {
        return post_param;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getTopic_img() {
        return topic_img;
    }

    public int getTopic_img_height() {
        return topic_img_height;
    }

    public int getTopic_img_width() {
        return topic_img_width;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public int getTopic_type() {
        return topic_type;
    }

    public String getTopic_url() {
        return topic_url;
    }

    public void setPost_param(String post_param) {
        this.post_param = post_param;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setTopic_img(String topic_img) {
        this.topic_img = topic_img;
    }

    public void setTopic_img_height(int topic_img_height) {
        this.topic_img_height = topic_img_height;
    }

    public void setTopic_img_width(int topic_img_width) {
        this.topic_img_width = topic_img_width;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public void setTopic_type(int topic_type) {
        this.topic_type = topic_type;
    }

    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }
}
