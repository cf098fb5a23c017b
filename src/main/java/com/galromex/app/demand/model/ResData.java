/*
 * Generic holder for a typed item list under datalist, plus many optional strings and three ints,
 * each read through a getter, with no setters and no constructor. Any field that was not filled
 * stays null, or 0 for the ints, so callers must check a value before they use it. Some field
 * names match those in Code, RegisterUser and the model classes, so one ResData can carry values
 * of the same shape as theirs.
 */
package com.galromex.app.demand.model;

import com.galromex.app.demand.bean.EasemobBean;

import java.util.List;

/**
 * M is the element type of datalist and has no bound; ResData<DemandModel>, for example, makes
 * getDatalist() return List<DemandModel>.
 */
public class ResData<M> {
    /**
     * getDatalist() returns this list reference itself, not a copy, and it may be null when no
     * list was filled, so check it before iterating.
     */
    private List<M> datalist;
    private String storename;
    private Groupinfo groupinfo;
    private String title;
    private String general;
    private String isupdate;
    private String updateinfo;
    private String updateurl;
    private String offerurl;
    private String seller;
    private String facepic;
    private String customer;
    private String quality;
    private String service;
    private String shopname;
    /**
     * isend and the other is-prefixed values are strings; DemandListAdapter compares the
     * DemandModel field of the same name as text against "1", not as a parsed number.
     */
    private String isend;
    private String ismate;
    private String issc;
    private String decorationstyle;
    private String decorationyus;
    private String address;
    private String keycode;


    private String servicephone;
    private String isurl;
    private String token;
    private String uuid;


    /**
     * nickname, headimage and easemob, together with token above, match RegisterUser's public
     * fields in both name and type.
     */
    private String nickname;
    private String headimage;
    private EasemobBean easemob;
    private String integral;
    private String sex;
    private String shi;
    private String shimc;
    private String sheng;
    private String shengmc;
    private String isbm;
    /**
     * page, rp and total are ints, so an unfilled one reads 0 rather than null, and these getters
     * cannot tell an absent value from a real zero.
     */
    private int page;
    private int rp;
    private int total;
    private String name;


    private String xiaoqu;
    private String fangwusize;

    private String isyy;
    private String url;
    /**
     * getUrls() returns this array itself, so any change a caller makes to its elements is seen by
     * every later reader of this object.
     */
    private String[] urls;
    private String pic;
    private String shareurl;
    private String iscollect;
    private String canbm;
    private String shareofferurl;
    private String demandinfo;

    public String getDemandinfo() {
        return demandinfo;
    }

    public String getShareofferurl() {
        return shareofferurl;
    }


    public String getStorename() {
        return storename;
    }

    public Groupinfo getGroupinfo() {
        return groupinfo;
    }

    public String[] getUrls() {
        return urls;
    }

    public String getPic() {
        return pic;
    }


    public String getShareurl() {
        return shareurl;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAddress() {
        return address;
    }

    public String getGeneral() {
        return general;
    }

    public String getCustomer() {
        return customer;
    }

    public String getQuality() {
        return quality;
    }

    public String getService() {
        return service;
    }

    public String getShopname() {
        return shopname;
    }


    public List<M> getDatalist() {
        return datalist;
    }


    public String getDecorationstyle() {
        return decorationstyle;
    }

    public String getDecorationyus() {
        return decorationyus;
    }

    public EasemobBean getEasemob() {
        return easemob;
    }

    public String getFacepic() {
        return facepic;
    }

    public String getFangwusize() {
        return fangwusize;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIsbm() {
        return isbm;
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

    public String getIssc() {
        return issc;
    }

    public String getIsyy() {
        return isyy;
    }

    public String getServicephone() {
        return servicephone;
    }

    public String getIsurl() {
        return isurl;
    }

    public String getKeycode() {
        return keycode;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPage() {
        return page;
    }


    public int getRp() {
        return rp;
    }

    public String getSex() {
        return sex;
    }

    public String getSheng() {
        return sheng;
    }

    public String getShengmc() {
        return shengmc;
    }

    public String getShi() {
        return shi;
    }

    public String getShimc() {
        return shimc;
    }

    public String getToken() {
        return token;
    }

    public int getTotal() {
        return total;
    }

    public String getXiaoqu() {
        return xiaoqu;
    }

    public String getSeller() {
        return seller;
    }

    public String getTitle() {
        return title;
    }

    public String getIsupdate() {
        return isupdate;
    }

    public String getUpdateinfo() {
        return updateinfo;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public String getOfferurl() {
        return offerurl;
    }

    public String getCanbm() {
        return canbm;
    }

}
