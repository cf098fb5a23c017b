/*
 * Holds one comment together with its store and offer details; all values go in through the
 * sixteen-argument constructor and come out through getters.
 */
package com.galromex.app.demand.model;

public class CommentModel {
	private String address;
	private String cjs;
	private String comment_content;
	private String comment_date;
	private String comment_facepic;
	private String comment_name;
	private String comment_pic;
	private String dlmc;
	private String general;

	/**
	 * Each argument, in alphabetical order, binds to the field of the same name; type is not among
	 * them and has no setter, so getType() returns null on an object built here.
	 */
	public CommentModel(String address, String cjs, String comment_content, String comment_date, String comment_facepic, String comment_name, String comment_pic, String dlmc, String general, String offeruuid, String pic, String reply_content, String shopname, String storeuuid, String xlmc, String yys) {
		super();
		this.address = address;
		this.cjs = cjs;
		this.comment_content = comment_content;
		this.comment_date = comment_date;
		this.comment_facepic = comment_facepic;
		this.comment_name = comment_name;
		this.comment_pic = comment_pic;
		this.dlmc = dlmc;
		this.general = general;
		this.offeruuid = offeruuid;
		this.pic = pic;
		this.reply_content = reply_content;
		this.shopname = shopname;
		this.storeuuid = storeuuid;
		this.xlmc = xlmc;
		this.yys = yys;
	}

	/**
	 * These fields are declared after the constructor, but Java initialises every field before any
	 * constructor body runs, and none of them has an initialiser, so the values assigned above are
	 * not overwritten.
	 */
	private String offeruuid;
	private String pic;
	private String reply_content;
	private String shopname;
	private String type;

	private String storeuuid;

	private String xlmc;
	private String yys;

	public String getComment_facepic() {
		return comment_facepic;
	}
	public String getComment_name() {
		return comment_name;
	}
	public String getAddress() {
		return address;
	}
	public String getCjs() {
		return cjs;
	}
	public String getComment_content() {
		return comment_content;
	}
	public String getComment_date() {
		return comment_date;
	}
	public String getComment_pic() {
		return comment_pic;
	}
	public String getDlmc() {
		return dlmc;
	}
	public String getGeneral() {
		return general;
	}
	public String getOfferuuid() {
		return offeruuid;
	}
	public String getPic() {
		return pic;
	}
	public String getReply_content() {
		return reply_content;
	}
	public String getShopname() {
		return shopname;
	}
	public String getType() {
		return type;
	}
	public String getStoreuuid() {
		return storeuuid;
	}

	public String getXlmc() {
		return xlmc;
	}

	public String getYys() {
		return yys;
	}
}
