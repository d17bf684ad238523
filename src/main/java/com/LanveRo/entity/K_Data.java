/*
 * Holds a float array and a String array by reference; nothing checks that their lengths match.
 */
package com.LanveRo.entity;

public class K_Data {

	private float[] data;
	private String[] month;

	public float[] getData() {
		return data;
	}

	public void setData(float[] data) {
		this.data = data;
	}

	public String[] getMonth() {
		return month;
	}

	public void setMonth(String[] month) {
		this.month = month;
	}
}
