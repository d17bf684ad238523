/*
 * Holds a company's profile as fifteen string fields, each null until its setter runs; no setter
 * trims, parses or validates its value.
 */
package com.LanveRo.entity;

public class Company {

	private String name;
	/**
	 * workerNum and annualSalesVolume are text, not numbers, so any arithmetic needs the caller to
	 * parse them and handle null, blank or malformed values.
	 */
	private String workerNum;
	private String annualSalesVolume;
	/**
	 * registerAddr, addr and runAddr are three separate address fields; setting one leaves the
	 * other two untouched.
	 */
	private String registerAddr;
	/**
	 * tel, fax and email are stored exactly as given, with no format check.
	 */
	private String tel;
	private String fax;
	private String email;
	private String addr;
	private String runAddr;
	private String mainProduct;
	/**
	 * remark and present are free text of any length and may be null.
	 */
	private String remark;
	private String present;
	/**
	 * money, postCode and buildDate also stay text, so leading zeros in a postal code survive and
	 * no date format is imposed.
	 */
	private String money;
	private String postCode;
	private String buildDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWorkerNum() {
		return workerNum;
	}

	public void setWorkerNum(String workerNum) {
		this.workerNum = workerNum;
	}

	public String getAnnualSalesVolume() {
		return annualSalesVolume;
	}

	public void setAnnualSalesVolume(String annualSalesVolume) {
		this.annualSalesVolume = annualSalesVolume;
	}

	public String getRegisterAddr() {
		return registerAddr;
	}

	public void setRegisterAddr(String registerAddr) {
		this.registerAddr = registerAddr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getRunAddr() {
		return runAddr;
	}

	public void setRunAddr(String runAddr) {
		this.runAddr = runAddr;
	}

	public String getMainProduct() {
		return mainProduct;
	}

	public void setMainProduct(String mainProduct) {
		this.mainProduct = mainProduct;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPresent() {
		return present;
	}

	public void setPresent(String present) {
		this.present = present;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getBuildDate() {
		return buildDate;
	}

	public void setBuildDate(String buildDate) {
		this.buildDate = buildDate;
	}
}
