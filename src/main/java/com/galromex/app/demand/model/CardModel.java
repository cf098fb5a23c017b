/*
 * Card data read by Gson, exposed only through getters, all as raw strings; any number conversion
 * is up to the caller.
 */
package com.galromex.app.demand.model;

/**
 * 卡券信息，各字段都是字符串（checktimeout用"1"表示是）
 */
public class CardModel {
    private String id;
    private String title;
    private String pic;
    private String checktimeout;
    private String price;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getChecktimeout() {
        return checktimeout;
    }

    public String getPrice() {
        return price;
    }
}
