/*
 * Groups the nickname, head image, token and an EasemobBean in public fields.
 */
package com.galromex.app.demand.bean;

public class RegisterUser {
	public String nickname;
	public String headimage;
	public String token;
	public EasemobBean easemob;
}
