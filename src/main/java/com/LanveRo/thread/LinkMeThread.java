/*
 * Calls LinkMeDownload.parse with the id, area and card on a background thread. The mobile string
 * it returns goes to the handler as a message with what set to 1.
 */
package com.LanveRo.thread;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.LanveRo.download.LinkMeDownload;
import com.LanveRo.entity.Card;

public class LinkMeThread extends Thread {
	Activity act;
	String id;
	String area;
	Card card = null;
	Handler handler;
	public LinkMeThread(String id, String area, Card card, Activity act,Handler handler) {
		this.act = act;
		this.id = id;
		this.area = area;
		this.card = card;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		super.run();
		LinkMeDownload lmd = new LinkMeDownload();
		try {
			// Whatever parse returns, including null, is sent as obj without a check.
			String mobile = lmd.parse(id, area, card);
			System.out.println(mobile);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = mobile;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
