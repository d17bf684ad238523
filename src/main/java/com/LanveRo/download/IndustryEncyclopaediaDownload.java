/*
 * Fetches one page of encyclopaedia entries for an area and category. It returns an
 * IndustryEncyclopaediaInfo with page and item totals plus entries that hold only an id and the
 * name as title. Null is returned for Result 2 or for a count of "0"; any other reply must carry
 * pages, count and data.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.IndustryEncyclopaedia;
import com.LanveRo.entity.IndustryEncyclopaediaInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndustryEncyclopaediaDownload {

	IApp app = new IAppImpl();
	
	public IndustryEncyclopaediaInfo parse(String area,int category,int page,String methodName) throws Exception{
		Object[] obj1 = {"area","category","firstRow","listRows"};
		// Values match obj1 by position: page becomes firstRow, and listRows is fixed at 20.
		Object[] obj2 = {area,category,page,20};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		
		IndustryEncyclopaediaInfo info = null;
		
		if (jsonObject.getInt("Result") == 2){
			//无新资料
			info = null;
			
		}else if (!jsonObject.getString("count").equals("0")){
			//有新资料，并解析
			info = new IndustryEncyclopaediaInfo();
			info.setTotalPage(jsonObject.getInt("pages"));
			info.setTotalCount(jsonObject.getInt("count"));
			
			List<IndustryEncyclopaedia> list = new ArrayList<IndustryEncyclopaedia>();
			JSONArray ja = jsonObject.getJSONArray("data");
			// An empty data array with a count other than "0" still produces an info object,
			// holding an empty list.
			for (int i = 0; i < ja.length(); i++) {
				IndustryEncyclopaedia ie = new IndustryEncyclopaedia();
				
				ie.setId(ja.getJSONObject(i).getString("id"));
				ie.setTitle(ja.getJSONObject(i).getString("name"));
				
				list.add(ie);
			}
			info.setList(list);
		} else{
			info = null;
		}
		
		return info;
	}
}
