/*
 * Describes one collected item, with strings that cover demands, activities, matches and sellers
 * alike, and two nested constant sets for the item kind and the collect state. It has no
 * constructor arguments and no setters, so every getter on a new instance returns null until the
 * values are written in reflectively.
 */
package com.galromex.app.demand.model;

public class CollectModel {
	/**
	 * The kind codes are the strings "1" to "4", so comparing them needs equals rather than ==.
	 */
	public interface CollectType {
		public static final String DEMAND = "1";
		public static final String ACTIVITY = "2";
		public static final String MATCH = "3";
		public static final String SELLER = "4";
	}

	/**
	 * The collect state is an int, 1 or 0, unlike the string kind codes above.
	 */
	public interface CollectStatus {
		public static final int COLLECT_YES = 1;
		public static final int COLLECT_NO = 0;
	}
	
	private String address;
    private String canbm;
    private String contentuuid;
    private String end_date;
    private String image;
    private String isbm;
	private String isend;
	private String ismate;
	private String issc;
    private String isurl;
	private String isyy;
	private String phone;
	private String pic;
    private String shareurl;
    private String start_date;
    private String title;
    private String type;
    private String url;

	public String getCanbm() {
		return canbm;
	}

	public String getContentuuid() {
		return contentuuid;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getImage() {
		return image;
	}

	public String getIsbm() {
		return isbm;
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

	public String getIsurl() {
		return isurl;
	}

	public String getIsyy() {
		return isyy;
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

	public String getPic() {
		return pic;
	}
}
