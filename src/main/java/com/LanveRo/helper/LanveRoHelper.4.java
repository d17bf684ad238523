package com.LanveRo.helper;

import com.LanveRo.entity.Action;
import com.LanveRo.entity.BasePaper;
import com.LanveRo.entity.Card;
import com.LanveRo.entity.Coupon;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.Friend;
import com.LanveRo.entity.IndustryEncyclopaedia;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.Parameter;
import com.LanveRo.entity.Product;
import com.LanveRo.entity.ProductNews;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Process-wide state held in static fields and shared by every caller. Getters return the live
 * objects, so changes made through them are seen everywhere. Setters swap the reference, so anyone
 * still holding the old one keeps reading the old contents. Nothing here locks, so callers on more
 * than one thread must coordinate access themselves.
 */
public class LanveRoHelper {


	public static String mobile="";//手机号码

	
	public static List<Coupon> listCoupon =new ArrayList<Coupon> ();//优惠列表
	public static List<IndustryEncyclopaedia> listIndustryEncyclopaedia=new ArrayList<IndustryEncyclopaedia>();
	public static List<ProductNews> listProductNews=new ArrayList<ProductNews>();
	/**
	 * Starts at 1, not 0.
	 */
	public static int listPage=1;
	public static  LinkedHashMap<String, IndustryEncyclopaedia> industryEncyclopaedia=new LinkedHashMap<String, IndustryEncyclopaedia>();//商情百科列表
	
	public static  LinkedHashMap<String, ProductNews>news=new LinkedHashMap<String, ProductNews>();//要闻	
	/**
	 * currentAction, currentBasePaper and currentProductNews stay null until their setters run.
	 * Check them before use, unlike currentProduct and pa, which start as empty objects.
	 */
	public static Action currentAction;
	public static BasePaper currentBasePaper;
	public static int category = 0;
	public static int hybkId = 0;
	public static int getHybkId() {
		return hybkId;
	}

	public static void setHybkId(int hybkId) {
		LanveRoHelper.hybkId = hybkId;
	}

	public static int getHybklistid() {
		return hybklistid;
	}

	public static void setHybklistid(int hybklistid) {
		LanveRoHelper.hybklistid = hybklistid;
	}

	public static int getDetailId() {
		return detailId;
	}

	public static void setDetailId(int detailId) {
		LanveRoHelper.detailId = detailId;
	}

	public static int hybklistid = 0;
	/**
	 * detailId starts at 1, while hybkId, hybklistid and category start at 0.
	 */
	public static int detailId = 1;
	public static Product currentProduct = new Product();
	public static Parameter pa=new Parameter();
	/**
	 * These LinkedHashMaps iterate in insertion order. Putting an existing key again replaces the
	 * value but keeps its original position, so to move an entry to the end, remove it first.
	 */
	public static LinkedHashMap<String, String> mapNews = new LinkedHashMap<String, String>();
	public static LinkedHashMap<String, Product> product = new LinkedHashMap<String, Product>();
	public static  LinkedHashMap<String, Coupon> coupon=new LinkedHashMap<String, Coupon>();
	public static List<LinkMan> listM = new ArrayList<LinkMan>();
	public static List<Parameter> listP = new ArrayList<Parameter>();
	public static List<CurrentBrowse> listCb = new ArrayList<CurrentBrowse>();
	/**
	 * Declared as LinkedList rather than List, so setListMc accepts only a LinkedList.
	 */
	public static LinkedList<MyCollections> listMc = new LinkedList<MyCollections>();
	/**
	 * Unlike the other lists, this has no initializer. getListInvite returns null until
	 * setListInvite is called.
	 */
	public static List<Friend> listInvite;
	
    /**
     * The returned list is the stored instance itself, not a copy.
     */
    public static LinkedList<MyCollections> getListMc() {
		return listMc;
	}

	public static void setListMc(LinkedList<MyCollections> listMc) {
		LanveRoHelper.listMc = listMc;
	}

	public static List<CurrentBrowse> getListCb() {
		return listCb;
	}

	public static void setListCb(List<CurrentBrowse> listCb) {
		LanveRoHelper.listCb = listCb;
	}

	public static  LinkedHashMap<String, Action> getAction() {
		return action;
	}

	public static void setAction( LinkedHashMap<String, Action> action) {
		LanveRoHelper.action = action;
	}


	public static  LinkedHashMap<String, ProductNews> getNews() {
		return news;
	}

	public static void setNews( LinkedHashMap<String, ProductNews> news) {
		LanveRoHelper.news = news;
	}

	public static  LinkedHashMap<String, IndustryEncyclopaedia> getIndustryEncyclopaedia() {
		return industryEncyclopaedia;
	}

	public static void setIndustryEncyclopaedia( LinkedHashMap<String, IndustryEncyclopaedia> industryEncyclopaedia) {
		LanveRoHelper.industryEncyclopaedia = industryEncyclopaedia;
	}

	public static  LinkedHashMap<String, Coupon> getCoupon() {
		return coupon;
	}

	public static void setCoupon( LinkedHashMap<String, Coupon> coupon) {
		LanveRoHelper.coupon = coupon;
	}

	public static  LinkedHashMap<String, Action> action=new LinkedHashMap<String, Action>();;//行动列表
	
	
	
	public static LinkedHashMap<String, Product> getProduct() {
		return product;
	}

	public static void setProduct(LinkedHashMap<String, Product> product) {
		LanveRoHelper.product = product;
	}

	public static int getCategory() {
		return category;
	}

	public static void setCategory(int category) {
		LanveRoHelper.category = category;
	}

	public static LinkedHashMap<String, String> getMapNews() {
		return mapNews;
	}

	public static void setMapNews(LinkedHashMap<String, String> mapNews) {
		LanveRoHelper.mapNews = mapNews;
	}

	public static List<LinkMan> getListM() {
		return listM;
	}

	public static void setListM(List<LinkMan> listM) {
		LanveRoHelper.listM = listM;
	}



	public static List<Parameter> getListP() {
		return listP;
	}

	public static void setListP(List<Parameter> listP) {
		LanveRoHelper.listP = listP;
	}

	public static Parameter getPa() {
		return pa;
	}

	public static void setPa(Parameter pa) {
		LanveRoHelper.pa = pa;
	}

	public static Product getCurrentProduct() {
		return currentProduct;
	}

	public static void setCurrentProduct(Product currentProduct) {
		LanveRoHelper.currentProduct = currentProduct;
	}
	public static ProductNews currentProductNews;
	

	public static ProductNews getCurrentProductNews() {
		return currentProductNews;
	}

	public static void setCurrentProductNews(ProductNews currentProductNews) {
		LanveRoHelper.currentProductNews = currentProductNews;
	}

	public static Action getCurrentAction() {
		return currentAction;
	}

	public static void setCurrentAction(Action currentAction) {
		LanveRoHelper.currentAction = currentAction;
	}

	public static BasePaper getCurrentBasePaper() {
		return currentBasePaper;
	}

	public static void setCurrentBasePaper(BasePaper currentBasePaper) {
		LanveRoHelper.currentBasePaper = currentBasePaper;
	}

	public static List<Coupon> getListCoupon() {
		return listCoupon;
	}

	public static void setListCoupon(List<Coupon> listCoupon) {
		LanveRoHelper.listCoupon = listCoupon;
	}
	
	

	public static List<IndustryEncyclopaedia> getListIndustryEncyclopaedia() {
		return listIndustryEncyclopaedia;
	}

	public static void setListIndustryEncyclopaedia(
			List<IndustryEncyclopaedia> listIndustryEncyclopaedia) {
		LanveRoHelper.listIndustryEncyclopaedia = listIndustryEncyclopaedia;
	}



	public static List<ProductNews> getListProductNews() {
		return listProductNews;
	}

	public static void setListProductNews(List<ProductNews> listProductNews) {
		LanveRoHelper.listProductNews = listProductNews;
	}

	public static int getListPage() {
		return listPage;
	}

	public static void setListPage(int listPage) {
		LanveRoHelper.listPage = listPage;
	}



	/**
	 * Null until setCard is called.
	 */
	public static Card card = null;
	public static List<String> listChanged = new ArrayList<String>();

	public static Card getCard() {
		return card;
	}

	public static void setCard(Card card) {
		LanveRoHelper.card = card;
	}
	public static List<String> getListChanged() {
		return listChanged;
	}

	public static void setListChanged(List<String> listChanged) {
		LanveRoHelper.listChanged = listChanged;
	}


	public static String getMobile() {
		return mobile;
	}

	public static void setMobile(String mobile) {
		LanveRoHelper.mobile = mobile;
	}

	public static List<Friend> getListInvite() {
		return listInvite;
	}

	public static void setListInvite(List<Friend> listInvite) {
		LanveRoHelper.listInvite = listInvite;
	}	
	
	

}
