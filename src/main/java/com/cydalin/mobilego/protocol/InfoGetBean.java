package com.cydalin.mobilego.protocol;

/**
 * The account server's user info: nickname, e-mail address and the address of the avatar picture.
 * Every field is null until set.
 */
public class InfoGetBean {

	private String nickname;
	private String email;
	private String avatar;

	public String getNickname() {
		return nickname;
	}

	public String getEmail() {
		return email;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
