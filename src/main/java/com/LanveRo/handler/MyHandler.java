/*
 * Android Handler whose handleMessage passes each message to the base class and then takes no
 * action for any what code.
 */
package com.LanveRo.handler;

import android.os.Handler;
import android.os.Message;

import com.LanveRo.entity.Card;

public class MyHandler extends Handler {
	Card card;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			break;
		}
	}
}
