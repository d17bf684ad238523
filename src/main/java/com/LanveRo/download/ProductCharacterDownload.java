/*
 * Looks up the "data" string for an id and custom value, returning null when Result is 2 and
 * otherwise returning "data", which throws if that key is absent.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;

import org.json.JSONObject;

public class ProductCharacterDownload {
	IApp app = new IAppImpl();

	public String parse(String id, String custom, String methodName)
			throws Exception {
		Object[] obj1 = new Object[] { "id", "custom" };
		Object[] obj2 = new Object[] { id, custom };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jo = new JSONObject(json);
		if (jo.getInt("Result") == 2) {
			return null;
		} else {
			return jo.getString("data");
		}
	}
}
