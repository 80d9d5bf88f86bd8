/*
 * Describes one style option group, made of a name, its selectable string values and a line_num
 * count, parsed from a JSON array with Gson; fields declared in BaseModel are filled from the same
 * JSON.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 风格
 */
public class StylesModel extends BaseModel{
    private int line_num;
    private String style_name;
    /**
     * Maps a JSON array of strings; null when the key is missing. The getter and setter hand out
     * and store this same array, not a copy.
     */
    private String[] style_values;

    public static List<StylesModel> getList(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, new TypeToken<List<StylesModel>>(){}.getType());
    }
    public int getLine_num() {
        return line_num;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String[] getStyle_values() {
        return style_values;
    }

    public void setLine_num(int line_num) {
        this.line_num = line_num;
    }

    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }

    public void setStyle_values(String[] style_values) {
        this.style_values = style_values;
    }
}
