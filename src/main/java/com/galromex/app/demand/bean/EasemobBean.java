/*
 * Holds five strings that the constructor sets once and getters read back; there are no setters,
 * so no member changes them after construction. Being Serializable, it can be written out and
 * restored whole, and both RegisterUser and ResData hold one.
 */
package com.galromex.app.demand.bean;

import java.io.Serializable;

public class EasemobBean implements Serializable{
	private String easemob_user_activated;
	private String easemob_user_password;
	private String easemob_user_type    ;
	private String easemob_user_username;
	private String easemob_user_uuid    ;
	
	
	public EasemobBean(String easemob_user_activated,
			String easemob_user_password, String easemob_user_type,
			String easemob_user_username, String easemob_user_uuid) {
		super();
		this.easemob_user_activated = easemob_user_activated;
		this.easemob_user_password = easemob_user_password;
		this.easemob_user_type = easemob_user_type;
		this.easemob_user_username = easemob_user_username;
		this.easemob_user_uuid = easemob_user_uuid;
	}
	public String getEasemob_user_activated() {
		return easemob_user_activated;
	}
	public String getEasemob_user_password() {
		return easemob_user_password;
	}
	public String getEasemob_user_type() {
		return easemob_user_type;
	}
	public String getEasemob_user_username() {
		return easemob_user_username;
	}
	public String getEasemob_user_uuid() {
		return easemob_user_uuid;
	}
	
}
