/*
 * Holds one collected item as id, name, date, company and money strings plus an int type that
 * defaults to 0, and can be written with Java serialization.
 */
package com.LanveRo.entity;

import java.io.Serializable;

public class MyCollections implements Serializable {

	/**
	 * Changing this value makes Java serialization reject objects that were written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String date;
	private String company;
	private String money;
	private int type;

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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
