package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Card;

import java.net.URLEncoder;

import org.json.JSONObject;

public class LinkMeDownload {
	IApp app = new IAppImpl();

	public String parse(String id, String area, Card card) throws Exception {
		Object[] obj1 = new Object[] { "id", "area", "name", "mobile",
				"company", "position", "competency", "province", "district",
				"type" };
		// Each card field is URL-encoded with the platform default charset, so obj2 must stay in
		// the same order as the names in obj1.
		Object[] obj2 = new Object[] { id, area,
				URLEncoder.encode(card.getName()), URLEncoder.encode(card.getMobile()),
				URLEncoder.encode(card.getCompany()),
				URLEncoder.encode(card.getPosition()),
				URLEncoder.encode(card.getPosition2()),
				URLEncoder.encode(card.getProvince()),
				URLEncoder.encode(card.getDistrict()),
				URLEncoder.encode(card.getType()) };
		String str = app.GetResouceByURL("message", obj1, obj2);
		JSONObject json = new JSONObject(str);
		// Only Result 1 counts as success, and then the mobile number from the reply is returned;
		// every other code gives null.
		if (json.getInt("Result") == 1) {
			return json.getString("mobile");
		} else {
			return null;
		}
	}
}
