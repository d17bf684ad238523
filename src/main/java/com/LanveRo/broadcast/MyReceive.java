/*
 * Reacts to the package-added broadcast by looking the new package up among the installed
 * packages. When it finds a match, it starts the LiuMang activity in a new task, passing the app's
 * label and the raw data string as extras. isNotification is a field, so once it is set it stays
 * true for any later broadcast that this same receiver instance handles.
 */
package com.LanveRo.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.PribeTra.LiuMang;

import java.util.List;

public class MyReceive extends BroadcastReceiver {

	private boolean isNotification = false;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")){
				System.out.println("111");
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			// pack keeps its "package:" prefix, so the "pack" extra carries the full data string
			// rather than the bare package name.
			String pack = intent.getDataString();
			String name = null;
			// 去掉 "package:" 前缀后匹配已安装的包
			for (int i = 0; i < packages.size(); i++){
				if (packages.get(i).applicationInfo.packageName.equals(pack.substring(8))){
					name = packages.get(i).applicationInfo.loadLabel(pm).toString();
					isNotification = true;
				}
			}
			
			// When no installed package matched, name stays null and no activity is started.
			if (isNotification){
				Intent mIntent = new Intent(context, LiuMang.class);
				// A receiver's context is not an activity, so NEW_TASK is required to start an
				// activity from it.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle b = new Bundle();
				b.putString("name", name);
				b.putString("pack",pack);
				mIntent.putExtras(b);
				context.startActivity(mIntent);
			}
		}
	}

}
