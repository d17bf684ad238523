/*
 * Fetches a numbered series of float values with their month labels for one id, always sending
 * "hq" as the custom parameter, and packs the two parallel arrays into a K_Data.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.K_Data;

import org.json.JSONArray;
import org.json.JSONObject;

public class KLineDownload {
	IApp app = new IAppImpl();

	public K_Data parse(String id, String methodName) throws Exception {
		Object[] obj1 = new Object[] { "id", "custom" };
		Object[] obj2 = new Object[] { id, "hq" };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		K_Data kdata = new K_Data();
		JSONObject jo = new JSONObject(json).getJSONObject("data");
		JSONArray jja = jo.names();
		// The entries under "data" are read by the keys "1" to "N", where N is the count of names,
		// so any gap in the numbering makes getJSONObject throw.
		float[] f = new float[jja.length()];
		String[] str = new String[jja.length()];
		for (int i = 0; i < f.length; i++) {
			JSONObject jjo = jo.getJSONObject(""+ (i + 1) + "");
			f[i] = Float.parseFloat(jjo.getString("data"));
			str[i] = jjo.getString("month");
		}
		kdata.setData(f);
		kdata.setMonth(str);
		return kdata;
	}
}
