/*
 * Holds a person's card details as eight strings, all null until set, and can be written with Java
 * serialization because every field is a String.
 */
package com.LanveRo.entity;

import java.io.Serializable;

public class Card implements Serializable {

	/**
	 * Changing this value makes Java serialization reject Card objects that were written with the
	 * old value.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String mobile;
	private String company;
	private String position;
	private String position2;
	private String province;
	private String district;
	/**
	 * type is free text like the other fields, and no set of allowed values is enforced here.
	 */
	private String type;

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

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPosition2() {
		return position2;
	}

	public void setPosition2(String position2) {
		this.position2 = position2;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
