package com.LanveRo.download;

import com.LanveRo.app.IApp;
import com.LanveRo.app.IAppImpl;
import com.LanveRo.entity.Card;

import java.net.URLEncoder;

public class ChangeCardDownload {
	IApp app = new IAppImpl();
	
	/**
	 * Every field is URL-encoded before sending; the response is ignored and
	 * any field that is null throws.
	 */
	public void parse(Card card) throws Exception{
		
		Object[] obj1 = {"name","mobile","company","position","competency","province","district","type"};
		Object[] obj2 = {URLEncoder.encode(card.getName()),URLEncoder.encode(card.getMobile()),URLEncoder.encode(card.getCompany()),URLEncoder.encode(card.getPosition()),
				URLEncoder.encode(card.getPosition2()),URLEncoder.encode(card.getProvince()),URLEncoder.encode(card.getDistrict()),URLEncoder.encode(card.getType())};
		app.GetResouceByURL("changeCard", obj1, obj2);
	}

}
