/*
 * Holds an id string and four doubles, weight, price, hy and np, each 0.0 until set.
 */
package com.LanveRo.entity;

public class Parameter {

	private String id;
	/**
	 * The setters accept any double, including negatives, NaN and infinity; nothing here checks
	 * the range.
	 */
	private double weight;
	private double price;
	private double hy;
	private double np;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getHy() {
		return hy;
	}

	public void setHy(double hy) {
		this.hy = hy;
	}

	public double getNp() {
		return np;
	}

	public void setNp(double np) {
		this.np = np;
	}
}
