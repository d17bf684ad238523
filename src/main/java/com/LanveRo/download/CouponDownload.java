/*
 * Fetches one page of coupons for an area and category, 20 per page, and builds a CouponInfo with
 * page and item totals. Each data entry becomes a Coupon carrying id, name, start time, conpay as
 * company and runadd as dis. Result 2 and a count of "0" give null. The parsed reply is printed to
 * standard output.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Coupon;
import com.LanveRo.entity.CouponInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponDownload {
	IApp app = new IAppImpl();
	
	public CouponInfo parse(String area,int category,int page,String methodName) throws Exception{
		Object[] obj1 = {"area","category","firstRow","listRows"};
		Object[] obj2 = {area,category,page,20};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		System.out.println(jsonObject);
		
		CouponInfo info = null;
		
		if (jsonObject.getInt("Result") == 2){
			//没有新资料
			info = null;
			
		}else if (!jsonObject.getString("count").equals("0")){
			//有新资料，并解析
			info = new CouponInfo();
			info.setTotalPage(jsonObject.getInt("pages"));
			info.setTotalCount(jsonObject.getInt("count"));
			
			List<Coupon> list = new ArrayList<Coupon>();
			JSONArray ja = jsonObject.getJSONArray("data");
			// Every entry must hold all five keys; a single missing key aborts the whole page with
			// JSONException.
			for (int i = 0; i < ja.length(); i++) {
				Coupon cou = new Coupon();
				
				cou.setId(ja.getJSONObject(i).getString("id"));
				cou.setName(ja.getJSONObject(i).getString("name"));
				cou.setStartDate(ja.getJSONObject(i).getString("starttime"));
				cou.setCompany(ja.getJSONObject(i).getString("conpay"));
				cou.setDis(ja.getJSONObject(i).getString("runadd"));
				
				list.add(cou);
			}
			info.setList(list);
		} else{
			info = null;
		}
		
		return info;
	}
}
