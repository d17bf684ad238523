/*
 * Fetches one page of products for an area and category and maps each data entry to a Product with
 * id, price, name, click and the conpay value as its short name. Result 2 and a count of "0" both
 * give null, and any other reply is read as a full page. The parsed reply is printed to standard
 * output before anything is read from it.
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

public class BasePaperFirstDownload {
	IApp app = new IAppImpl();
	
	public ProductInfo parse(String area,int category,int page,String methodName) throws Exception{
		
		Object[] obj1 = {"area","category","firstRow","listRows"};
		// Values pair with obj1 by position: page goes out as firstRow, and listRows is fixed at
		// 20.
		Object[] obj2 = {area,category,page,20};
		
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		JSONObject jsonObject = new JSONObject(json);
		
		System.out.println(jsonObject);
		
		ProductInfo info = null;
		
		if (jsonObject.getInt("Result") == 2){
			//无新资料
			info = null;
			
		}else if (!jsonObject.getString("count").equals("0")){
			//有资料，开始解析
			info = new ProductInfo();
			info.setTotalPage(jsonObject.getInt("pages"));
			info.setTotalCount(jsonObject.getInt("count"));
			List<Product> list = new ArrayList<Product>();
			JSONArray ja = jsonObject.getJSONArray("data");
			// An empty data array with a count other than "0" still yields a non-null ProductInfo,
			// holding an empty list.
			for (int i = 0; i < ja.length(); i++) {
				Product pro = new Product();
				
				pro.setId(ja.getJSONObject(i).getString("id"));
				pro.setPrice(ja.getJSONObject(i).getString("price"));
				pro.setName(ja.getJSONObject(i).getString("name"));
				pro.setClick(ja.getJSONObject(i).getString("click"));
				pro.setShortName(ja.getJSONObject(i).getString("conpay"));
				
				list.add(pro);
			}
			info.setList(list);
		} else{
			info = null;
		}
		
		return info;
	}
}
