/*
 * Fetches one action by id and area through GetResouceByURL. When Result is 1, it builds an Action
 * from the title, content and click keys; any other Result gives null.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Action;

import org.json.JSONObject;

public class ActionDetailDownload {
	
	IApp app = new IAppImpl();
	
	public Action parse(String id,String area,String methodName) throws Exception{
		Object[] obj1 = {"id","area"};
		Object[] obj2 = {id,area};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		Action action = null;
		// Malformed JSON throws here, and a Result of 1 with any of the three keys missing throws
		// as well.
		if (new JSONObject(json).getInt("Result") == 1){
			JSONObject jsonObject = new JSONObject(json);
			
			action = new Action();
			action.setTitle(jsonObject.getString("title"));
			action.setDetail(jsonObject.getString("content"));
			action.setClick(jsonObject.getString("click"));
		}
		return action;	
	}
}
