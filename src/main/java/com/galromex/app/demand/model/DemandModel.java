/*
 * Serializable record of one demand, read by DemandListAdapter and MyDemandListAdapter; no member
 * assigns any field, so values arrive only through reflection or deserialization, and a bare new
 * instance returns null from every getter.
 */
package com.galromex.app.demand.model;

import java.io.Serializable;

public class DemandModel implements Serializable {
    private String demandinfo;
    private String dlmc;
    private String facepic;
    private String isbespeak;
    private String iscollect;
    /**
     * DemandListAdapter treats exactly "1" as ended; any other text, including null, shows as not
     * ended.
     */
    private String isend;
    private String ismate;
    private String mate_date;
    private String mates;
    private String name;
    private String offers;
    /**
     * MyDemandListAdapter reads this as a comma-separated list and loads only its first entry,
     * while DemandListAdapter appends the whole value to its host prefix.
     */
    private String pic;
    private String shareurl;
    private String status;
    private String statusmc;
    private String tag;
    private String url;
    private String uuid;
    private String xlmc;

    public String getDemandinfo() {
        return demandinfo;
    }

    public String getDlmc() {
        return dlmc;
    }

    public String getFacepic() {
        return facepic;
    }

    public String getIsbespeak() {
        return isbespeak;
    }

    public String getIscollect() {
        return iscollect;
    }

    public String getIsend() {
        return isend;
    }

    public String getIsmate() {
        return ismate;
    }

    public String getMate_date() {
        return mate_date;
    }

    public String getMates() {
        return mates;
    }

    public String getName() {
        return name;
    }

    public String getOffers() {
        return offers;
    }

    public String getPic() {
        return pic;
    }

    public String getShareurl() {
        return shareurl;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusmc() {
        return statusmc;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getXlmc() {
        return xlmc;
    }

    public String getTag() {
        return tag;
    }
}
