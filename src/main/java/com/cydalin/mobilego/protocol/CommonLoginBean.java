package com.cydalin.mobilego.protocol;

/**
 * The account server's answer to a login: the access token and member id it
 * hands out. Every field is null until set.
 */
public class CommonLoginBean {

	private String access_token;
	private String member_id;

	public String getAccess_token() {
		return access_token;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

}
