/*
 * A runnable that asks a download service to fetch an app's APK. It packs the app's id, download
 * URL, title, target folder, file name, cached icon path and size into an Intent, starts the
 * service, then records a stat event.
 */
package com.nd.hilauncherdev.launcher.navigation.inapp.util;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.net.EventStat;
import com.nd.hilauncherdev.launcher.navigation.inapp.InAppInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.DownloadHelper;

import java.text.DecimalFormat;

final class DownloadServiceStarter implements Runnable {
	
	private final InAppInfo info;
	private final Context context;

	DownloadServiceStarter(InAppInfo info,Context context) {
		this.info = info;
		this.context = context;
	}

	@Override
	public final void run() {
		DecimalFormat df = new DecimalFormat("##0.00");
		// Treats info.size as bytes and shows megabytes to two decimals, e.g. 1572864 / 1024 /
		// 1024 = 1.5, which is formatted as 1.50.
		String flowNum = df.format(info.size/ 1024f / 1024f);
		Intent msgIntent = new Intent(context.getPackageName() +".FORWARD_SERVICE");
		msgIntent.putExtra("identification", info.packageName);
		msgIntent.putExtra("fileType", 0);
		msgIntent.putExtra("downloadUrl", DownloadHelper.getDownloadUrl(context, info.packageName, null, 11));
		msgIntent.putExtra("title", info.title);
		msgIntent.putExtra("savedDir", WifiDownloadHelper.downloadDir);
		msgIntent.putExtra("savedName", info.packageName+".apk");
		// This is blank unless a thumbnail for the icon URL is already cached, so the service gets
		// a local icon only when one exists.
		msgIntent.putExtra("iconPath", ThumbnailLoader.getThumbnailPath(info.iconPath));
		msgIntent.putExtra("totalSize", flowNum);
		context.startService(msgIntent);
		EventStat.reportEvent(context, "");
	}
}
