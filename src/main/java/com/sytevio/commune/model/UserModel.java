/*
 * Holds a user's login name, id, sex code and a blacklist flag, and converts between this object
 * and JSON with Gson in both directions, so a string produced by getString can be read back by
 * getModel.
 */
package com.sytevio.commune.model;

import com.google.gson.Gson;

public class UserModel {
    private String login_name;
    private int sex;
    private String user_id;
    private boolean is_black;

    public static UserModel getModel(String jsonStr)
    {
        Gson gson=new Gson();
        return gson.fromJson(jsonStr, UserModel.class);
    }
    /**
     * Default Gson leaves null fields out of the output, and getString(null) returns the text
     * "null".
     */
    public static String getString(UserModel model)
    {
        Gson gson=new Gson();
        return gson.toJson(model);
    }
    public String getLogin_name() {
        return login_name;
    }

    public int getSex() {
        return sex;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Gson reads and writes the field itself, so the JSON key stays is_black despite this getter's
     * name.
     */
    public boolean isIs_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
