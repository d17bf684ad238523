package com.PribeTra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.LanveRo.entity.Card;
import com.LanveRo.entity.CurrentBrowse;
import com.LanveRo.entity.LinkMan;
import com.LanveRo.entity.MyCollections;
import com.LanveRo.entity.Parameter;
import com.LanveRo.entity.Product;
import com.LanveRo.helper.LanveRoHelper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedList;

import stub.StubServer;

/** Shared steps of the tests: the stub server, a clean helper state, waiting for downloads. */
class Support {

	/** Starts the stub and clears what earlier tests left in the process-wide state. */
	static void reset() {
		StubServer.start();
		StubServer.clearReceived();
		LanveRoHelper.clean();
		LanveRoHelper.setListM(new ArrayList<LinkMan>());
		LanveRoHelper.setListP(new ArrayList<Parameter>());
		LanveRoHelper.setListCb(new ArrayList<CurrentBrowse>());
		LanveRoHelper.setListMc(new LinkedList<MyCollections>());
		LanveRoHelper.setListChanged(new ArrayList<String>());
		LanveRoHelper.setCard(null);
		LanveRoHelper.setCurrentProduct(new Product());
	}

	/** Runs the main looper until no download thread of the app is left and nothing is queued. */
	static void settle() {
		for (int i = 0; i < 2000; i++) {
			boolean busy = busy();
			ShadowLooper.idleMainLooper();
			if (!busy && !busy())
				return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static boolean busy() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.isAlive() && t.getClass().getName().startsWith("com."))
				return true;
		return false;
	}

	/** Starts the activity that a screen asked for, as the system would, and waits for it. */
	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
			throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
		T activity = Robolectric.buildActivity(expected, intent).setup().get();
		settle();
		return activity;
	}

	static Card card() {
		Card card = new Card();
		card.setName("张样品");
		card.setMobile("13900000000");
		card.setCompany("样品公司");
		card.setPosition("销售");
		card.setPosition2("");
		card.setProvince("上海");
		card.setDistrict("徐汇区");
		card.setType("彩印厂");
		return card;
	}
}
