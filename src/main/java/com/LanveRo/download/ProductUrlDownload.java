package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductUrlDownload {
		IApp app = new IAppImpl();

		public List<String> parse(String id, String custom,String methodName)
				throws Exception {
			Object[] obj1 = new Object[] { "id", "custom" };
			Object[] obj2 = new Object[] { id, custom };
			String json = app.GetResouceByURL(methodName, obj1, obj2);
			JSONObject jo = new JSONObject(json);
			// Only Result 1 yields a list; every other code gives null.
			if(jo.getInt("Result")==1){
				List<String> list = new ArrayList<String>();
				JSONObject jsonObject = jo.getJSONObject("data");
				JSONArray ja = jsonObject.names();
				for(int i=0; i<ja.length(); i++){
					// Keys are read as img1…imgN, N being the number of names in "data", so a gap
					// in the sequence throws; each value is appended to the image host (system property "imagehost").
					list.add(System.getProperty("imagehost", "http://www.tradeportal.example")+jsonObject.getString("img"+(i+1)+""));
				}
				return list;
			}else{
				return null;
			}
		}
}
