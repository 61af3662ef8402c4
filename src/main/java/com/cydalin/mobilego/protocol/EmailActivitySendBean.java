/*
 * Holds three string fields, cc, result and vc, each with a plain getter and setter; an unset
 * field reads as null.
 */
package com.cydalin.mobilego.protocol;

public class EmailActivitySendBean {
	
	private String cc;
	private String result;
	private String vc;
	public String getCc() {
		return cc;
	}
	public String getResult() {
		return result;
	}
	public String getVc() {
		return vc;
	}
	public void setCc(String cc) {
		this.cc = cc;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setVc(String vc) {
		this.vc = vc;
	}
	
	

}
