/*
 * Holds one news item as seven string fields, all null until set, with no parsing or validation.
 */
package com.LanveRo.entity;

public class ProductNews {

	private String id;
	private String title;
	private String type;
	/**
	 * date and click stay text, so ordering or adding them needs parsing by the caller.
	 */
	private String date;
	private String click;
	private String from;
	/**
	 * content is kept whole as a single string, so a large body stays in memory for as long as the
	 * object does.
	 */
	private String content;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
