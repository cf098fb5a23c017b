/*
 * Login reply filled by Gson; it has getters only. easemob can be absent, which is why
 * AppContext.Login checks it for null.
 */
package com.galromex.app.demand.bean;

/**
 * 登录返回的用户信息
 */
public class LoginUser {
	private String nickname;
	private String headimage;
	private String token;
	private EasemobBean easemob;

	public String getNickname() {
		return nickname;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getToken() {
		return token;
	}

	public EasemobBean getEasemob() {
		return easemob;
	}
}
