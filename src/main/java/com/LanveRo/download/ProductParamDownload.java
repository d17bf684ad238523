/*
 * Fetches the parameter fields of one product by id and custom value and copies seven strings into
 * a Product. Some JSON keys map to differently named setters, for example "mullen" to setNp,
 * "feature" to setHy and "zhishu" to setOther.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Product;

import org.json.JSONObject;

public class ProductParamDownload {
	IApp app = new IAppImpl();

	public Product parse(String id, String custom, String methodName)
			throws Exception {
		Object[] obj1 = new Object[] { "id", "custom" };
		Object[] obj2 = new Object[] { id, custom };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		Product pro = new Product();
		JSONObject jo = new JSONObject(json);
		// Result 2 returns a freshly built, empty Product rather than null, so callers of this
		// method always receive an object.
		if (jo.getInt("Result") == 2) {
			return pro;
		} else {
			// Each value equal to the text "null" is stored as an empty string, so fields never
			// hold that word. Any other string is kept as is, and a missing key throws.
			String str = jo.getString("level");
			if (!str.equals("null")) {
				pro.setLevel(str);
			} else {
				pro.setLevel("");
			}
			str = jo.getString("weight");
			if (!str.equals("null")) {
				pro.setWeight(str);
			} else {
				pro.setWeight("");
			}
			str = jo.getString("mullen");
			if (!str.equals("null")) {
				pro.setNp(str);
			} else {
				pro.setNp("");
			}
			str = jo.getString("feature");
			if (!str.equals("null")) {
				pro.setHy(str);
			} else {
				pro.setHy("");
			}
			str = jo.getString("jingdu");
			if (!str.equals("null")) {
				pro.setJd(str);
			} else {
				pro.setJd("");
			}
			str = jo.getString("shuifeng");
			if (!str.equals("null")) {
				pro.setWater(str);
			} else {
				pro.setWater("");
			}
			str = jo.getString("zhishu");
			if (!str.equals("null")) {
				pro.setOther(str);
			} else {
				pro.setOther("");
			}
		}
		return pro;
	}
}
