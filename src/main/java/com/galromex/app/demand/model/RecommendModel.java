/*
 * Serializable record of one recommended item, with strings for module, title, description,
 * picture, distance and coordinates. Only uuid has a setter; every other field is null on a new
 * instance until reflection or deserialization fills it.
 */
package com.galromex.app.demand.model;

import java.io.Serializable;

public class RecommendModel implements Serializable {

    private String uuid;

    private String module;

    private String title;

    private String description;

    private String pic;

    private String is_show_djs;

    private String end;

    private String distance;

    /**
     * lng and lat are strings, so callers must parse them before doing arithmetic, and parsing
     * fails on null or non-numeric text.
     */
    private String lng;

    private String lat;

    private String top_desc;


    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getDescription() {
        return description;
    }

    public String getDistance() {
        return distance;
    }

    public String getModule() {
        return module;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getIs_show_djs() {
        return is_show_djs;
    }

    public String getEnd() {
        return end;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }

    public String getTop_desc() {
        return top_desc;
    }
}
