/*
 * Reacts to package-install broadcasts and ignores every other action. For two specific package
 * names it runs extra steps first. For every added package it then queues a background task that
 * deletes a download file whose name contains that package name.
 */
package com.nd.hilauncherdev.datamodel.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.IntentHandler;
import com.nd.hilauncherdev.kitset.prefs.LauncherSettings;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.kitset.util.LiveWallpaperUtils;

/**
 * 监听应用安装广播并进行相关处理
 */
public final class AppInstallReceiver implements IntentHandler {

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// Precondition: the intent carries a data URI, whose scheme-specific part is the package
		// name.
		final String packageName = intent.getData().getSchemeSpecificPart();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			if ("cn.opda.a.phonoalbumshoushou".equals(packageName)) {
				final SharedPreferences mPreferBaiduShoujiWeishi = context.getSharedPreferences(
		                    "mycleaner_sp", Context.MODE_PRIVATE);
                final boolean mCheckBoxIsChecked = mPreferBaiduShoujiWeishi.getBoolean("use_baidushoujiweishi", false);
				// The statistics event is sent only when the stored flag is true; the service
				// start below runs either way.
				if (mCheckBoxIsChecked)  {
					StatisticsUtil.submitEvent(context,14061904);
		        }
				// A failure to start the service is caught and printed, so the file cleanup queued
				// below still happens.
				try {
					Intent intentBaidu = new Intent("com.dianxinos.optimizer.action.STARTUP_OPTIMIZER");
					context.startService(intentBaidu);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (LiveWallpaperUtils.LIVE_WALLPAPER_PACKAGE.equals(packageName)) {
				LauncherSettings.getInstance().markPromptUse91LiveWallpaper();
			}
			// 安装完毕后异步删除文件
			ExecutorPools.executeSerialThird(new PackageFileCleaner(this, packageName));
		}
	}
}
