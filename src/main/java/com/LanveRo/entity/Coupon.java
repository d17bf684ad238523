/*
 * Describes one coupon with eight string fields, all null until set.
 */
package com.LanveRo.entity;

public class Coupon {

	private String id;
	private String name;
	/**
	 * startDate and endDate are plain strings; nothing checks their format or that the start comes
	 * before the end, and comparing them as text orders them correctly only when both use one
	 * fixed-width format.
	 */
	private String startDate;
	private String endDate;
	private String description;
	private String click;
	/**
	 * company is a String here, whereas Product links a full Company object.
	 */
	private String company;
	private String dis;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}
}
