/*
 * Requests one page of actions and turns the JSON reply into an ActionInfo holding page and item
 * totals plus a list of Action entries with title, time and id. It returns null when Result is 2
 * or when count is the string "0". Otherwise pages, count and data must all be present, or a
 * JSONException is thrown.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Action;
import com.LanveRo.entity.ActionInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActionListDownload {
	IApp app = new IAppImpl();
	
	public ActionInfo parse(String area,String id,String custom,int page,String methodName) throws Exception{
		Object[] obj1 = {"area","id","custom","firstRow","listRows"};
		// Values pair with obj1 by position: page is sent as firstRow, and listRows is always 20.
		Object[] obj2 = {area,id,custom,page,20};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		ActionInfo ai = new ActionInfo();
		JSONObject jsonObject = new JSONObject(json);
		
		if (jsonObject.getInt("Result") == 2){
			//没有资料
			ai = null;
			
		} else{
			//有资料，解析
			if (jsonObject.getString("count").equals("0")){
				//没有新的资料
				ai = null;
				
			} else{
			
				//解析资料
			
				ai.setTotalPage(jsonObject.getInt("pages"));
				ai.setTotalCount(jsonObject.getInt("count"));
				List<Action> list = new ArrayList<Action>();
				
				JSONArray ja = jsonObject.getJSONArray("data");
				for (int i = 0; i < ja.length() ; i++) {
					Action act = new Action();
					
					act.setTitle(ja.getJSONObject(i).getString("title"));
					act.setDate(ja.getJSONObject(i).getString("time"));
					act.setId(ja.getJSONObject(i).getString("id"));
					
					list.add(act);
				}
				ai.setList(list);	
			}
		}
		
		return ai;
	}
}
