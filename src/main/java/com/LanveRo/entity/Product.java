/*
 * Gathers the data for one product: descriptive strings, a Company, lists of Action, LinkMan and
 * Coupon records, pictures, chart arrays and four int counters. Each setter only stores what it is
 * given, so every reference field starts null and every counter starts at 0.
 */
package com.LanveRo.entity;

import android.graphics.Bitmap;
import java.util.List;

public class Product {

	private String id;
	private String name;
	private String shortName;
	/**
	 * price is text, not a number; callers that calculate with it must parse it and handle null or
	 * malformed values.
	 */
	private String price;
	private String click;
	private String dis;
	private String character;
	private String success;
	private String areaAnalysis;
	private String level;
	/**
	 * weight, hy and np are strings here, whereas Parameter keeps its weight, hy and np as
	 * doubles, so moving values between the two classes needs parsing.
	 */
	private String weight;
	private String hy;
	private String np;
	private String jd;
	private String water;
	private String other;
	private String dl;
	/**
	 * floatK and month are stored by reference with no length check between them; they have the
	 * same shapes as data and month in K_Data.
	 */
	private float[] floatK;
	private String[] month;
	/**
	 * company is a full Company object that is set and read by reference, so changes made through
	 * getCompany() show up in this Product.
	 */
	private Company company;
	/**
	 * The three record lists are kept by reference, so adding to a list obtained from a getter
	 * also changes this Product.
	 */
	private List<Action> listAction;
	private List<LinkMan> listLinkMan;
	private List<Coupon> listCoupon;
	/**
	 * bitmap holds decoded Bitmap objects and photo holds strings; nothing here keeps the two
	 * lists the same length or in step.
	 */
	private List<Bitmap> bitmap;
	private List<String> photo;
	/**
	 * The four counters are set independently; none is derived from or checked against the size of
	 * listAction or listCoupon.
	 */
	private int actionTotalCount;
	private int listActionCount;
	private int couponTotalCount;
	private int listCouponCount;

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

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}


	public void setClick(String click) {
		this.click = click;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getAreaAnalysis() {
		return areaAnalysis;
	}

	public void setAreaAnalysis(String areaAnalysis) {
		this.areaAnalysis = areaAnalysis;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getHy() {
		return hy;
	}

	public void setHy(String hy) {
		this.hy = hy;
	}

	public String getNp() {
		return np;
	}

	public void setNp(String np) {
		this.np = np;
	}

	public String getJd() {
		return jd;
	}

	public void setJd(String jd) {
		this.jd = jd;
	}

	public String getWater() {
		return water;
	}

	public void setWater(String water) {
		this.water = water;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getDl() {
		return dl;
	}

	public void setDl(String dl) {
		this.dl = dl;
	}

	public float[] getFloatK() {
		return floatK;
	}

	public void setFloatK(float[] floatK) {
		this.floatK = floatK;
	}

	public String[] getMonth() {
		return month;
	}

	public void setMonth(String[] month) {
		this.month = month;
	}

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public List<Action> getListAction() {
		return listAction;
	}

	public void setListAction(List<Action> listAction) {
		this.listAction = listAction;
	}

	public List<LinkMan> getListLinkMan() {
		return listLinkMan;
	}

	public void setListLinkMan(List<LinkMan> listLinkMan) {
		this.listLinkMan = listLinkMan;
	}

	public List<Coupon> getListCoupon() {
		return listCoupon;
	}

	public void setListCoupon(List<Coupon> listCoupon) {
		this.listCoupon = listCoupon;
	}

	public List<Bitmap> getBitmap() {
		return bitmap;
	}

	public void setBitmap(List<Bitmap> bitmap) {
		this.bitmap = bitmap;
	}

	public List<String> getPhoto() {
		return photo;
	}

	public void setPhoto(List<String> photo) {
		this.photo = photo;
	}

	public int getActionTotalCount() {
		return actionTotalCount;
	}

	public void setActionTotalCount(int actionTotalCount) {
		this.actionTotalCount = actionTotalCount;
	}

	public int getListActionCount() {
		return listActionCount;
	}

	public void setListActionCount(int listActionCount) {
		this.listActionCount = listActionCount;
	}

	public int getCouponTotalCount() {
		return couponTotalCount;
	}

	public void setCouponTotalCount(int couponTotalCount) {
		this.couponTotalCount = couponTotalCount;
	}

	public int getListCouponCount() {
		return listCouponCount;
	}

	public void setListCouponCount(int listCouponCount) {
		this.listCouponCount = listCouponCount;
	}
}
