/*
 * Wraps one page of Product records with totalPage and totalCount, both 0 until set; nothing
 * checks them against the list, which is stored by reference.
 */
package com.LanveRo.entity;

import java.util.List;

public class ProductInfo {

	private List<Product> list;
	private int totalPage;
	private int totalCount;

	public List<Product> getList() {
		return list;
	}

	public void setList(List<Product> list) {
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
