/*
 * Listens for package-added broadcasts. Only when the added package equals targetPackage does it
 * log, record a tracking event and notify the DownloadManager singleton through onAppInstalled.
 */
package com.alvotro.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.update.common.DownloadManager;

//当手机完成Intent.ACTION_PACKAGE_ADDED时 这个接收器会被调用
public class InstalledReceiver extends BroadcastReceiver {

	//安装完成后需要处理的目标应用包名
	String targetPackage = "com.jd.jrapp";

	/**
	 * Each guard returns quietly when the intent is missing, the action differs or the data URI is
	 * absent. Any exception is caught and printed, so it never escapes onReceive.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		try {

			if (intent == null) {
				return;
			}

			if (!TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
				return;
			}

			Uri uri = intent.getData();
			if (uri == null) {
				return;
			}

			// For a package: URI, the scheme-specific part is the bare package name.
			String packageName = uri.getSchemeSpecificPart();
			if (targetPackage.equals(packageName)) {
				Log.d("DownloadFile","ACTENTRY_ID_1000304");
				EventTracker.track("1000304","page","ygyangzhuchang","","","show");
				DownloadManager.getInstance().onAppInstalled();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
