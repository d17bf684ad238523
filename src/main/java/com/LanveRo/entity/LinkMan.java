/*
 * Holds a contact's company name, name, mobile and position as strings, plus an allowChange flag.
 */
package com.LanveRo.entity;

public class LinkMan {

	private String companyName;
	private String name;
	/**
	 * mobile is stored as given, without any format or length check.
	 */
	private String mobile;
	private String position;
	/**
	 * Defaults to false, so a LinkMan built without setAllowChange(true) reports false from
	 * isAllowChange().
	 */
	private boolean allowChange;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public boolean isAllowChange() {
		return allowChange;
	}

	public void setAllowChange(boolean allowChange) {
		this.allowChange = allowChange;
	}
}
