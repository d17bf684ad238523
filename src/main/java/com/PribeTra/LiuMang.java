/*
 * Reads the "name" and "pack" extras and, with no layout of its own, shows a dialog asking whether
 * to uninstall the named app. The uninstall button starts ACTION_DELETE with pack parsed as a Uri,
 * and both buttons finish the activity.
 */
package com.PribeTra;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.LanveRo.helper.MyApplication;

/**
 * Opened by MyReceive when an app is installed: names it and offers to uninstall it.
 */
public class LiuMang extends MenuActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		Bundle extras = getIntent().getExtras();
		final String name = extras.getString("name");
		final String pack = extras.getString("pack");
		ad = new AlertDialog.Builder(this).setTitle(R.string.waittitle)
				.setMessage("刚刚安装了“" + name + "”，是否卸载？")
				.setPositiveButton("卸载", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse(pack)));
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create();
		// Not cancelable, so the back key cannot close the dialog and leave the blank activity
		// open; only the two buttons end it.
		ad.setCancelable(false);
		ad.show();
	}
}
