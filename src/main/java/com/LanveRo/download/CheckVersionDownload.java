/*
 * Sends the given version and type with a fixed category of 2 and maps the reply to an UpdateMsg.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.UpdateMsg;

import org.json.JSONObject;

public class CheckVersionDownload {
	IApp app = new IAppImpl();
	
	//自动检查更新
	public UpdateMsg parse(String version,String type,String methodName) throws Exception{
		Object[] obj1 = {"version","type","category"};
		Object[] obj2 = {version,type,2};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jo = new JSONObject(json);
		
		UpdateMsg updateMsg = null;
		
		// Result 1 yields null. Any other Result builds an UpdateMsg from the reasons and link
		// keys, so both keys must then be present.
		if (jo.getInt("Result") == 1){
			updateMsg = null;
		} else{
			updateMsg = new UpdateMsg();
			updateMsg.setReason(jo.getString("reasons"));
			updateMsg.setUrl(jo.getString("link"));
		}
		return updateMsg;
	}
}
