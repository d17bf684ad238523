/*
 * Fetches one page of 20 products for a category with the area fixed to "dy" and returns a
 * ProductInfo with the page count, the total count and products holding only id, price and name.
 */
package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Product;
import com.LanveRo.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListResearchFirstDownload {
	IApp app = new IAppImpl();

	public ProductInfo parse(int category, int page, String methodName)
			throws Exception {
		Object[] obj1 = new Object[] { "area", "category", "firstRow",
				"listRows" };
		// The page value is sent unchanged as firstRow, and listRows is fixed, so every page asks
		// for 20 rows.
		Object[] obj2 = new Object[] { "dy", category, page, 20 };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		System.out.println(jsonObject);
		ProductInfo info;
		// A Result of 2 and a count of "0" both return null, so callers cannot tell an error from
		// an empty page. The count is compared as a string, so only the exact text "0" counts as
		// empty.
		if (jsonObject.getInt("Result") == 2) {
			return null;
		} else {
			if (!jsonObject.getString("count").equals("0")) {
				info = new ProductInfo();
				info.setTotalPage(jsonObject.getInt("pages"));
				info.setTotalCount(jsonObject.getInt("count"));
				List<Product> list = new ArrayList<Product>();
				JSONArray ja = jsonObject.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					Product pro = new Product();
					pro.setId(ja.getJSONObject(i).getString("id"));
					pro.setPrice(ja.getJSONObject(i).getString("price"));
					pro.setName(ja.getJSONObject(i).getString("name"));
					list.add(pro);
				}
				info.setList(list);
			} else {
				return null;
			}
		}

		return info;
	}
}
