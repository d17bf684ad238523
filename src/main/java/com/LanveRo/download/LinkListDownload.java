/*
 * Requests the contacts for an id and custom value and turns each entry of the "data" array into a
 * LinkMan, or returns null when the response carries no usable list.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.LinkMan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinkListDownload {
	IApp app = new IAppImpl();

	public List<LinkMan> parse(String id, String custom,String methodName)
			throws Exception {
		Object[] obj1 = new Object[] { "id", "custom" };
		Object[] obj2 = new Object[] { id, custom };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		List<LinkMan> list;
		// A Result of 2 or "0" yields null before "data" is read, so callers see null both for an
		// error code and for an empty result.
		if (jsonObject.getInt("Result") == 2) {
			return null;
		} else {
			if (!jsonObject.getString("Result").equals("0")) {
				JSONArray ja = jsonObject.getJSONArray("data");
				list = new ArrayList<LinkMan>();
				for (int i = 0; i < ja.length(); i++) {
					LinkMan lm = new LinkMan();
					lm.setName(ja.getJSONObject(i).getString("name"));
					lm.setPosition(ja.getJSONObject(i).getString("position"));
					lm.setMobile(ja.getJSONObject(i).getString("cellphone"));
					// An "iscard" value of exactly "0" makes the contact changeable. Any other
					// string clears that flag.
					if(ja.getJSONObject(i).getString("iscard").equals("0")){
						lm.setAllowChange(true);
					}else{
						lm.setAllowChange(false);
					}
					list.add(lm);
				}
			} else {
				return null;
			}
		}
		return list;
	}
}
