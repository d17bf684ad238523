/*
 * Fetches one encyclopaedia entry by area and id and copies id, name as title, source, describe,
 * click and time into an IndustryEncyclopaedia. Only Result 2 returns null. Every other Result is
 * parsed, so all six of those keys must then exist or JSONException is thrown.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.IndustryEncyclopaedia;

import org.json.JSONObject;

public class IndustryEncyclopaediaDetailDownload{
	IApp app = new IAppImpl();
	
	public IndustryEncyclopaedia parse(String area,String id,String methodName) throws Exception{
		Object[] obj1 = {"area","id"};
		Object[] obj2 = {area,id};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		
		IndustryEncyclopaedia ie = null;
		if (jsonObject.getInt("Result") == 2){
			//没有新资料
			ie = null;
			
		} else{
			//有资料，解析
			ie = new IndustryEncyclopaedia();
			
			ie.setId(jsonObject.getString("id"));
			ie.setTitle(jsonObject.getString("name"));
			ie.setFrom(jsonObject.getString("source"));
			ie.setDescription(jsonObject.getString("describe"));
			ie.setClick(jsonObject.getString("click"));
			ie.setDate(jsonObject.getString("time"));
		}
		
		return ie;
	}
}
