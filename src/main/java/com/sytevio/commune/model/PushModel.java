/*
 * Carries one push notification payload (id, type code, title, description, content and an extra
 * post_param string) and builds it from a single JSON object with Gson.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;

/**
 * 推送model
 */
public class PushModel {
    /**
     * Stored as the raw string from the payload; nothing in this class parses or checks it.
     */
    private String post_param;
    private String push_content;
    private String push_desc;
    private int push_id;
    private String push_title;
    private int push_type;

    /**
     * Keys missing from the JSON leave the strings null and push_id and push_type at 0, so a type
     * of 0 cannot be told apart from an absent one.
     */
    public static PushModel getModel(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, PushModel.class);
    }

    public String getPost_param() {
        return post_param;
    }

    public String getPush_content() {
        return push_content;
    }

    public String getPush_desc() {
        return push_desc;
    }

    public int getPush_id() {
        return push_id;
    }

    public String getPush_title() {
        return push_title;
    }

    public int getPush_type() {
        return push_type;
    }

    public void setPost_param(String post_param) {
        this.post_param = post_param;
    }

    public void setPush_content(String push_content) {
        this.push_content = push_content;
    }

    public void setPush_desc(String push_desc) {
        this.push_desc = push_desc;
    }

    public void setPush_id(int push_id) {
        this.push_id = push_id;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }
}
