/*
 * Fetches one page of news entries for an area and category, sending page as firstRow with 20 rows
 * per page, and returns a ProductNewsInfo holding the page count, the total count and the list. A
 * Result of 2 and a count of "0" both return null.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.ProductNews;
import com.LanveRo.entity.ProductNewsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductNewsDownload {
	IApp app = new IAppImpl();

	public ProductNewsInfo parse(String area, int category, int page,
			String methodName) throws Exception {
		Object[] obj1 = new Object[] { "area", "category", "firstRow",
				"listRows" };
		Object[] obj2 = new Object[] { area, category, page, 20 };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		ProductNewsInfo info;
		if (jsonObject.getInt("Result") == 2) {
			return null;
		} else {
			if (!jsonObject.getString("count").equals("0")) {
				info = new ProductNewsInfo();
				info.setTotalPage(jsonObject.getInt("pages"));
				info.setTotalCount(jsonObject.getInt("count"));
				List<ProductNews> list = new ArrayList<ProductNews>();
				JSONArray ja = jsonObject.getJSONArray("data");
				// Each entry keeps its id, title, time and click count, and "eid" is stored as the
				// entry's type. A missing key throws and ends the whole parse.
				for (int i = 0; i < ja.length(); i++) {
					ProductNews pn = new ProductNews();
					pn.setId(ja.getJSONObject(i).getString("id"));
					pn.setTitle(ja.getJSONObject(i).getString("title"));
					pn.setType(ja.getJSONObject(i).getString("eid"));
					pn.setDate(ja.getJSONObject(i).getString("time"));
					pn.setClick(ja.getJSONObject(i).getString("click"));
					list.add(pn);
				}
				info.setList(list);
			} else {
				return null;
			}
		}

		return info;
	}
}
