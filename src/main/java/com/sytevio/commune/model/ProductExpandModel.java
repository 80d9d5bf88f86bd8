/*
 * Holds a chosen product variant (colour, size, spec and a count) and renders its text attributes
 * as one label string.
 */
package com.sytevio.commune.model;

import android.text.TextUtils;

public class ProductExpandModel {
    private String color;
    private int number;
    private String size;
    private String spec;

    public String getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public String getSize() {
        return size;
    }

    public String getSpec() {
        return spec;
    }

    /**
     * Each non-empty attribute adds its Chinese label, value and a comma in the fixed order
     * colour, size, spec. For example, color "红", size null and spec "L" give "颜色:红,规格:L,". The
     * trailing comma stays, all-empty gives "", and number is never included.
     */
    public String getString() {
        StringBuilder sb=new StringBuilder();
        if(!TextUtils.isEmpty(color))
            sb.append("颜色:"+color+",");
        if(!TextUtils.isEmpty(size))
            sb.append("尺寸:"+size+",");
        if(!TextUtils.isEmpty(spec))
            sb.append("规格:"+spec+",");
        return sb.toString();
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
