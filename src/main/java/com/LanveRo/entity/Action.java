/*
 * Holds one record's id, title, date, detail and click as plain strings; every field starts null
 * and each setter stores its value as given, with no parsing or checks, so reading a field that
 * was never set gives null.
 */
package com.LanveRo.entity;

public class Action {

	private String id;
	private String title;
	private String date;
	private String detail;
	private String click;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}
}
