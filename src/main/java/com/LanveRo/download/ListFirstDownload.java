/*
 * Fetches one page of products for an area and category, sending page as firstRow with 20 rows per
 * page, and builds a ProductInfo with the page count, the total count and the product list. Extra
 * data goes on the first product of the page only. For area "yz" that data is a float series read
 * from "hangqing", and for any other area it is the "feature" and "success" strings from "all". A
 * Result of 2 or a count of "0" returns null.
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

public class ListFirstDownload {
	IApp app = new IAppImpl();

	public ProductInfo parse(String area, int category, int page,
			String methodName) throws Exception {
		Object[] obj1 = new Object[] { "area", "category", "firstRow",
				"listRows" };
		Object[] obj2 = new Object[] { area, category, page, 20 };
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		System.out.println(jsonObject);
		ProductInfo info;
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
					pro.setClick(ja.getJSONObject(i).getString("click"));
					pro.setShortName(ja.getJSONObject(i).getString("conpay"));
					// "runadd" is read inside its own try, so an item without it is still added
					// with its distance unset, after the stack trace is printed.
					try {
						pro.setDis(ja.getJSONObject(i).getString("runadd"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					list.add(pro);
				}
				info.setList(list);
				System.out.println("set for the first time");
				if (area.equals("yz")) {
					JSONObject jjo = jsonObject.getJSONObject("hangqing");
					JSONArray jja = jjo.names();
					float[] f = new float[jja.length()];
					// The keys in "hangqing" are read as "1" to "N", where N is the number of
					// names, so a gap in the sequence throws.
					for (int i = 0; i < f.length; i++) {
						f[i] = Float
								.parseFloat(jjo.getString(""+ (i + 1)+""));
					}
					list.get(0).setFloatK(f);
				} else {
					list.get(0).setCharacter(jsonObject.getJSONObject("all").getString("feature"));
					list.get(0).setSuccess(jsonObject.getJSONObject("all").getString("success"));
				}

			} else {
				return null;
			}
		}

		return info;
	}
}
