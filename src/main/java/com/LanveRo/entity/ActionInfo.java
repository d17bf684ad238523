/*
 * Wraps one page of Action records with totalPage and totalCount, both 0 until set; the list is
 * stored by reference and nothing checks either count against its size.
 */
package com.LanveRo.entity;

import java.util.List;

public class ActionInfo {

	private List<Action> list;
	private int totalPage;
	private int totalCount;

	public List<Action> getList() {
		return list;
	}

	public void setList(List<Action> list) {
		this.list = list;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
