/*
 * Fetches one coupon by id and area. When Result is 1, it fills a Coupon with the name, start and
 * end times, description and click count from top-level keys; any other Result returns null.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Coupon;

import org.json.JSONObject;

public class CouponDetailDownload{
	IApp app = new IAppImpl();
	
	public Coupon parse(String id,String area,String methodName) throws Exception{
		Object[] obj1 = {"id","area"};
		Object[] obj2 = {id,area};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		Coupon coupon = null;
		// If any of the five keys read below is missing, JSONException is thrown instead of that
		// field being left unset.
		if (new JSONObject(json).getInt("Result") == 1){
			JSONObject jsonObject = new JSONObject(json);
		
			coupon = new Coupon();
			coupon.setName(jsonObject.getString("name"));
			coupon.setStartDate(jsonObject.getString("starttime"));
			coupon.setDescription(jsonObject.getString("describe"));
			coupon.setEndDate(jsonObject.getString("endtime"));
			coupon.setClick(jsonObject.getString("click"));
		}
		return coupon;	
	}
}
