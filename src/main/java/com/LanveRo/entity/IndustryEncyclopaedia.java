/*
 * Holds one entry as six string fields, all null until set, with no parsing of date or click.
 */
package com.LanveRo.entity;

public class IndustryEncyclopaedia {

	private String id;
	private String title;
	private String from;
	private String description;
	private String click;
	/**
	 * date stays text, so sorting by it as a string matches time order only when every value uses
	 * one fixed-width format.
	 */
	private String date;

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

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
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

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
