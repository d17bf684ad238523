/*
 * Fetches detail for an id and area and maps the first element of the "data" array to a Coupon
 * with its name, start and end time, description and click count. A Result of 2 yields null.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Coupon;

import org.json.JSONObject;

public class ProductDetailDownload {
	IApp app = new IAppImpl();

	public Coupon parse(String id, String area, String methodName)
			throws Exception {
		Object[] obj1 = new Object[] { "id", "area" };
		Object[] obj2 = new Object[] { id, area };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jo = new JSONObject(json);
		Coupon cou;
		if (jo.getInt("Result") == 2) {
			return null;
		} else {
			// Only index 0 is read, and an empty array makes getJSONObject throw instead of
			// returning null.
			JSONObject jsonObject = jo.getJSONArray("data").getJSONObject(0);
			cou = new Coupon();
			cou.setName(jsonObject.getString("name"));
			cou.setStartDate(jsonObject.getString("startime"));
			cou.setDescription(jsonObject.getString("describe"));
			cou.setEndDate(jsonObject.getString("endtime"));
			cou.setClick(jsonObject.getString("click"));
		}
		return cou;
	}
}
