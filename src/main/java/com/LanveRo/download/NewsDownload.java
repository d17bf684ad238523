/*
 * Requests news text for an area, length and category and returns the "data" string as is, or an
 * empty string when Result is 2, so this method never returns null itself.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;

import org.json.JSONObject;

public class NewsDownload {
	IApp app = new IAppImpl();
	public String parse(String area, int length, int category,String methodName) throws Exception {
		Object[] obj1 = new Object[]{"area","length","category"};
		Object[] obj2 = new Object[]{area,length,category};
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jo = new JSONObject(json);
		if(jo.getInt("Result") == 2){
			return "";
		}else{
			return jo.getString("data");
		}
	}
}
