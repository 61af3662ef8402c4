/*
 * Mutable holder for five string fields and one list, exposed through plain getters and setters
 * with no validation. The four-argument constructor fills MGCversion, interface_url, activities
 * and push_datetime only. That leaves request_times and was_interface_url null until they are set,
 * while the no-argument constructor leaves all six null.
 */
package com.cydalin.mobilego.protocol;

import java.util.List;

public class MGInitBean {
	private String MGCversion;
	private String interface_url;
	private List<Activities> activities;
	private String push_datetime;
	private String request_times;
	private String was_interface_url;

	public MGInitBean() {
	}

	public List<Activities> getActivities() {
		return activities;
	}

	public String getInterface_url() {
		return interface_url;
	}

	public String getMGCversion() {
		return MGCversion;
	}

	public String getPush_datetime() {
		return push_datetime;
	}

	public String getRequest_times() {
		return request_times;
	}

	public String getWas_interface_url() {
		return was_interface_url;
	}

	/**
	 * The list reference is stored as given, so later changes the caller makes to that list show
	 * through getActivities.
	 */
	public void setActivities(List<Activities> activities) {
		this.activities = activities;
	}

	public void setInterface_url(String interface_url) {
		this.interface_url = interface_url;
	}

	public void setMGCversion(String mGCversion) {
		MGCversion = mGCversion;
	}

	public void setPush_datetime(String push_datetime) {
		this.push_datetime = push_datetime;
	}

	public void setRequest_times(String request_times) {
		this.request_times = request_times;
	}

	public void setWas_interface_url(String was_interface_url) {
		this.was_interface_url = was_interface_url;
	}

	public MGInitBean(String mGCversion, String interface_url,
			List<Activities> activities, String push_datetime) {
		super();
		MGCversion = mGCversion;
		this.interface_url = interface_url;
		this.activities = activities;
		this.push_datetime = push_datetime;
	}

	/**
	 * Each element of the activities list has three public string fields and no accessors, so they
	 * are read and written directly.
	 */
	public static class Activities {
		public String name;
		public String status;
		public String url;
	}
}
