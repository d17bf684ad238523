/*
 * Runs ChangeCardDownload.parse on the given card off the calling thread. When it finishes, it
 * posts a message with what set to 2 and the mobile string as obj to the supplied handler.
 */
package com.LanveRo.thread;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.LanveRo.download.ChangeCardDownload;
import com.LanveRo.entity.Card;

public class ChangeCardThread extends Thread {
	Activity act;
	Card card = null;
	Handler handler;
	String mobile;
	public ChangeCardThread(Card card, Activity act,Handler handler,String mobile) {
		this.act = act;
		this.card = card;
		this.handler = handler;
		this.mobile = mobile;
	}
	
	@Override
	public void run() {
		super.run();
		ChangeCardDownload ccd = new ChangeCardDownload();
		try {
			ccd.parse(card);
			Message msg = new Message();
			msg.what = 2;
			msg.obj = mobile;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
