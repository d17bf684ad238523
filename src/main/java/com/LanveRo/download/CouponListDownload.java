/*
 * Fetches one page of coupons filtered by area, id and custom, and returns a CouponInfo whose
 * Coupon entries carry only name, start time and id. Null comes back for Result 2 or for a count
 * of "0".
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

public class CouponListDownload {
	
	IApp app = new IAppImpl();
	
	public CouponInfo parse(String area,String id,String custom,int page,String methodName) throws Exception{
		
		Object[] obj1 = {"area","id","custom","firstRow","listRows"};
		// page is sent as firstRow, with a fixed listRows of 20.
		Object[] obj2 = {area,id,custom,page,20};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		
		CouponInfo ci = null;
		if (jsonObject.getInt("Result") == 2) {
			//无新资料
			ci = null;
		} else {
			//有资料，解析
			ci = new CouponInfo();
			// The CouponInfo created just above is dropped when count is "0", so callers get null
			// rather than an empty page.
			if (jsonObject.getString("count").equals("0")){
				//没有新的资料
				ci = null;
				
			} else{
				ci.setTotalPage(jsonObject.getInt("pages"));
				ci.setTotalCount(jsonObject.getInt("count"));
			
				List<Coupon> list = new ArrayList<Coupon>();
				JSONArray ja = jsonObject.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					Coupon cou = new Coupon();
					cou.setName(ja.getJSONObject(i).getString("name"));
					cou.setStartDate(ja.getJSONObject(i).getString("starttime"));
					cou.setId(ja.getJSONObject(i).getString("id"));
					list.add(cou);
				}
				ci.setList(list);
				
				
			}	
		}

		return ci;
	}
}
