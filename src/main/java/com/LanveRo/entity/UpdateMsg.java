/*
 * Holds a reason string and a url string, both null until set, with no format check on url.
 */
package com.LanveRo.entity;

public class UpdateMsg {

	private String reason;
	private String url;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
