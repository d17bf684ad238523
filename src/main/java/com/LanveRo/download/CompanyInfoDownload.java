package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Company;

import org.json.JSONObject;

public class CompanyInfoDownload {
	IApp app = new IAppImpl();
	
	public Company parse(String area,String id,String methodName) throws Exception{
		Object[] obj1 = {"area","id"};
		Object[] obj2 = {area,id};
		String json = app.GetResouceByURL(methodName, obj1, obj2);
		
		JSONObject jo = new JSONObject(json);
		
		Company company = null;
		// Only Result 2 gives null; any other value expects the keys below to be present, except
		// the last four.
		if (jo.getInt("Result") == 2){
			company = null;
		} else{
			company = new Company();
			company.setName(jo.getString("name"));
			// The worker count is read from the "pid" key.
			company.setWorkerNum(jo.getString("pid"));
			company.setAnnualSalesVolume(jo.getString("volume"));
			company.setRegisterAddr(jo.getString("address"));
			company.setTel(jo.getString("tel"));
			company.setFax(jo.getString("fax"));
			company.setEmail(jo.getString("mail"));
			company.setAddr(jo.getString("run_ress"));
			company.setRunAddr(jo.getString("runadd"));
			company.setMainProduct(jo.getString("brandname"));
			company.setRemark(jo.getString("profiles"));
			
			// optString gives null for a missing key, and these null checks then substitute the
			// empty string.
			String s = jo.optString("corporation", null);
			if (s == null)
				company.setPresent("");
			else
				company.setPresent(s);
			
			s = jo.optString("regcapital", null);
			if (s == null)
				company.setMoney("");
			else
				company.setMoney(s);
			
			s = jo.optString("postcode", null);
			if (s == null)
				company.setPostCode("");
			else
				company.setPostCode(s);
			
			s = jo.optString("ctime", null);
			if (s == null)
				company.setBuildDate("");
			else
				company.setBuildDate(s);
		}
		
		return company;
	}
}
