/*
 * Fetches one page of business-service products and builds a ProductInfo of Product entries, each
 * with id, name, click, conpay as its short name and runadd as dis. After the list is filled, the
 * feature string from the separate "all" object is set on the first product only. Null comes back
 * for Result 2 or for a count of "0".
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

public class BusinessServiceFirstDownload {
	IApp app = new IAppImpl();
	
	public ProductInfo parse(String area,int category,int page,String methodName) throws Exception{
		Object[] obj1 = {"area","category","firstRow","listRows"};
		// page is sent as firstRow, and listRows stays at 20.
		Object[] obj2 = {area,category,page,20};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		
		ProductInfo info = null;
		
		if (jsonObject.getInt("Result") == 2){
			//没有新资料
			info = null;
			
		}else if (!jsonObject.getString("count").equals("0")){
			//有新资料
			info = new ProductInfo();
			//设置页码
			info.setTotalPage(jsonObject.getInt("pages"));
			info.setTotalCount(jsonObject.getInt("count"));
			
			
			List<Product> list = new ArrayList<Product>();
			JSONArray ja = jsonObject.getJSONArray("data");
			for (int i = 0; i <ja.length(); i++) {
				Product pro = new Product();
				
				pro.setId(ja.getJSONObject(i).getString("id"));
				pro.setName(ja.getJSONObject(i).getString("name"));
				pro.setClick(ja.getJSONObject(i).getString("click"));
				pro.setShortName(ja.getJSONObject(i).getString("conpay"));
				pro.setDis(ja.getJSONObject(i).getString("runadd"));
				
				list.add(pro);
			}
			info.setList(list);
			
			//单独解析第一条
			JSONObject jo = jsonObject.getJSONObject("all");
			info.getList().get(0).setCharacter(jo.getString("feature"));
		}
		
		
		
		return info;
	}
}
