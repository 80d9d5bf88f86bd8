/*
 * Holds one delivery address, with its id, receiver name, mobile number, free-text address and
 * numeric province and city ids, built from a single JSON object with Gson.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;

public class UserAddrModel{

    private int addr_id;
    private String address;
    /**
     * Only the numeric id is kept; province and city names are not stored in this class.
     */
    private int city_id;
    private String mobile;
    private int province_id;
    /**
     * Spelled reciever on purpose in effect, because Gson matches it to the JSON key of that exact
     * spelling; correcting the name would leave it null.
     */
    private String reciever;
    public static UserAddrModel getModel(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, UserAddrModel.class);
    }
    public int getAddr_id() {
        return addr_id;
    }

    public String getAddress() {
        return address;
    }

    public int getCity_id() {
        return city_id;
    }

    public String getMobile() {
        return mobile;
    }

    public int getProvince_id() {
        return province_id;
    }

    public String getReciever() {
        return reciever;
    }

    public void setAddr_id(int addr_id) {
        this.addr_id = addr_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setReciever(String reciever) {
        this.reciever = reciever;
    }
}
