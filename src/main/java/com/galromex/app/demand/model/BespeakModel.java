/*
 * Holds one bespeak entry's strings, filled through the constructor and read through getters;
 * MyBespeakListAdapter reads the shop name, type and picture from it for each row.
 */
package com.galromex.app.demand.model;

public class BespeakModel {
	private String dlmc;
	private String isbsepeak;
	private String iscollect;
	private String ismate;
	private String pic;
	private String shareurl;
	private String shopname;
	private String status;
	private String statusmc;
	private String type;
	private String title;
	private String url;
	private String uuid;
	private String xlmc;

	/**
	 * Takes thirteen values, one per field except type; type has neither a parameter nor a setter,
	 * so getType() returns null on an object made here, and that null is what MyBespeakListAdapter
	 * passes to its type text view.
	 */
	public BespeakModel(String dlmc, String isbsepeak, String iscollect, String ismate, String pic, String shareurl,
			String shopname, String status, String statusmc, String title, String url, String uuid, String xlmc) {
		super();
		this.dlmc = dlmc;
		this.isbsepeak = isbsepeak;
		this.iscollect = iscollect;
		this.ismate = ismate;
		this.pic = pic;
		this.shareurl = shareurl;
		this.shopname = shopname;
		this.status = status;
		this.statusmc = statusmc;
		this.title = title;
		this.url = url;
		this.uuid = uuid;
		this.xlmc = xlmc;
	}

	public String getDlmc() {
		return dlmc;
	}

	public String getIsbsepeak() {
		return isbsepeak;
	}

	public String getIscollect() {
		return iscollect;
	}

	public String getIsmate() {
		return ismate;
	}

	public String getPic() {
		return pic;
	}

	public String getShareurl() {
		return shareurl;
	}

	public String getShopname() {
		return shopname;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusmc() {
		return statusmc;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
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
}
