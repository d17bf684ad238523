/*
 * Pairs a title, which starts as an empty string rather than null, with a LinkMan and an int id
 * that defaults to 0.
 */
package com.LanveRo.entity;

public class AdBook {

	private String title = "";
	private LinkMan linkMan;
	private int id;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public LinkMan getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(LinkMan linkMan) {
		this.linkMan = linkMan;
	}


	public void setId(int id) {
		this.id = id;
	}
}
