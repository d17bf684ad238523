/*
 * Runnable start of the app: main runs this class through JUnitCore, prints any failure traces and
 * exits with 0 on success or 1 otherwise. The single test starts the stub server and builds Main,
 * then idles the main looper for about five seconds so downloads can post their results. It then
 * prints every visible non-empty text and renders the window to a PNG. NATIVE graphics mode lets
 * the decor view draw real pixels into the bitmap.
 */
package com.PribeTra;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import stub.StubServer;

/**
 * The start: runs Main under Robolectric with the stub server answering, prints the screen's
 * visible texts and writes target/start/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(StartApp.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		// The exit code lets a script tell a passing start from a failing one.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity main = Robolectric.buildActivity(Main.class).setup().get();
		// Fifty 100 ms sleeps, each followed by an idle, give background threads about five
		// seconds to post to the main thread.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		System.out.println("== Main ==");
		printTexts(main.getWindow().getDecorView());
		System.out.println("screenshot: " + shoot(main, "main"));
	}

	/**
	 * The walk is depth-first; an invisible or gone view skips its whole subtree, and views with
	 * empty text are skipped.
	 */
	static void printTexts(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				printTexts(((ViewGroup) v).getChildAt(i));
	}

	static String shoot(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// The decor is measured and laid out to exactly 480×800, the bitmap's size, so the whole
		// screen is drawn into it.
		decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/start/" + name + ".png");
		// The path is relative to the working directory, and mkdirs creates target/start when it
		// is missing.
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}
}
