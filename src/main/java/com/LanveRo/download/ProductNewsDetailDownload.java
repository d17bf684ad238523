/*
 * Fetches one item for an id and area and copies its top-level fields into a ProductNews,
 * returning null when Result is 2 or when no branch builds one.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.ProductNews;

import org.json.JSONObject;

public class ProductNewsDetailDownload {
	IApp app = new IAppImpl();

	public ProductNews parse(String id, String area, String methodName)
			throws Exception {
		ProductNews pn = null;
		Object[] obj1 = new Object[] { "id", "area" };
		Object[] obj2 = new Object[] { id, area };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		if (new JSONObject(json).getInt("Result") != 2) {
			JSONObject jsonObject = new JSONObject(json);
			// For area "news", six fields, including time and "conpay" as the source, are read
			// whenever Result is not 2. For any other area, only click, title and content are
			// read, and only when Result is exactly 1, so other codes give null.
			if (area.equals("news")) {
				pn = new ProductNews();
				pn.setId(jsonObject.getString("id"));
				pn.setTitle(jsonObject.getString("title"));
				pn.setDate(jsonObject.getString("time"));
				pn.setFrom(jsonObject.getString("conpay"));
				pn.setClick(jsonObject.getString("click"));
				pn.setContent(jsonObject.getString("content"));
			} else {
				if (new JSONObject(json).getInt("Result") == 1) {
					pn = new ProductNews();
					pn.setClick(jsonObject.getString("click"));
					pn.setTitle(jsonObject.getString("title"));
					pn.setContent(jsonObject.getString("content"));
				}
			}
		}
		return pn;
	}
}
