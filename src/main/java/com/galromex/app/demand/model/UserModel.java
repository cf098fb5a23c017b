/*
 * Session user that AppContext stores as Gson JSON. Only token and coordinates have getters; the
 * other fields are written out only through serialization. The setters change this copy alone, and
 * AppContext.updateAppUser must be called to store it.
 */
package com.galromex.app.demand.model;

/**
 * 登录用户，由AppContext以JSON保存
 */
public class UserModel {
    private String token;
    private String mobilephone;
    private String sheng;
    private String shi;
    private String latitude;
    private String lontitude;
    private String sex;
    private String name;
    private String facepic;

    /**
     * Positional string arguments, so order matters; AppContext's logged-out placeholder passes
     * nine empty strings in this order.
     */
    public UserModel(String token, String mobilephone, String sheng, String shi, String latitude,
                     String lontitude, String sex, String name, String facepic) {
        this.token = token;
        this.mobilephone = mobilephone;
        this.sheng = sheng;
        this.shi = shi;
        this.latitude = latitude;
        this.lontitude = lontitude;
        this.sex = sex;
        this.name = name;
        this.facepic = facepic;
    }

    public String getToken() {
        return token;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLontitude() {
        return lontitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFacepic(String facepic) {
        this.facepic = facepic;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }
}
