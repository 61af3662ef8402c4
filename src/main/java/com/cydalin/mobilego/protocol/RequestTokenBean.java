/*
 * Carries six string fields, cc, client_sign, expires_in, protocal, request_token and timestamp,
 * each with a plain getter and setter and no validation. Unset fields read as null.
 */
package com.cydalin.mobilego.protocol;

public class RequestTokenBean {

	private String cc;
	private String client_sign;
	/**
	 * Kept as text like timestamp, so any numeric meaning has to be parsed by whoever reads it.
	 */
	private String expires_in;
	private String protocal;
	private String request_token;
	private String timestamp;

	public String getCc() {
		return cc;
	}

	public String getClient_sign() {
		return client_sign;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getProtocal() {
		return protocal;
	}

	public String getRequest_token() {
		return request_token;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setClient_sign(String client_sign) {
		this.client_sign = client_sign;
	}

	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}

	public void setProtocal(String protocal) {
		this.protocal = protocal;
	}

	public void setRequest_token(String request_token) {
		this.request_token = request_token;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

}
