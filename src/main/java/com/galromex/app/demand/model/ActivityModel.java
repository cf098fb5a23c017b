/*
 * Serializable record of one activity's strings, read only through getters. The constructor sets
 * seven of them; the rest, including the three interact fields declared at the bottom, have no
 * setter, so an instance made with the constructor returns null for them unless reflection or
 * deserialization fills them.
 */
package com.galromex.app.demand.model;

import java.io.Serializable;

public class ActivityModel implements Serializable {
	private String bms;
	private String describe;
	private String end_date;
	private String isbm;
	private String isend;
	private String pic;
	private String start_date;
	private String type;
	private String url;
    private String issc;
    private String shareurl;
    private String canbm;
    private String uuid;
    private String isurl;
    private String title;
	/**
	 * The arguments do not follow field declaration order: url comes first and title last, so
	 * positional calls must follow this list.
	 */
	public ActivityModel(String url, String issc, String shareurl, String canbm, String uuid, String isurl, String title) {
		super();
		this.url = url;
		this.issc = issc;
		this.shareurl = shareurl;
		this.canbm = canbm;
		this.uuid = uuid;
		this.isurl = isurl;
		this.title = title;
	}

    public String getBms() {
		return bms;
	}

	public String getCanbm() {
		return canbm;
	}

	public String getDescribe() {
		return describe;
	}

	public String getEnd_date() {
		return end_date;
	}
	
	public String getIsbm() {
		return isbm;
	}

	public String getIsend() {
		return isend;
	}

	public String getIssc() {
		return issc;
	}

	public String getIsurl() {
		return isurl;
	}

	public String getPic() {
		return pic;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getStart_date() {
		return start_date;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getUuid() {
		return uuid;
	}

    public String getInteract_type() {
        return interact_type;
    }

    public String getInteract_store_uuid() {
        return interact_store_uuid;
    }

    public String getInteract_card_id() {
        return interact_card_id;
    }

    private String interact_type;
    private String interact_store_uuid;
    private String interact_card_id;

}
