package com.cydalin.mobilego.protocol;

/**
 * The server's festival activity for one ad place: the picture address (content), its version
 * tag (vc), the start and end time ("yyyy-MM-dd hh:mm:ss") and the page a tap opens. Every field
 * is null until set.
 */
public class ActivityShowBean {

	private String content;
	private String vc;
	private String start_time;
	private String end_time;
	private String url;

	public String getContent() {
		return content;
	}

	public String getVc() {
		return vc;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getUrl() {
		return url;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setVc(String vc) {
		this.vc = vc;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
