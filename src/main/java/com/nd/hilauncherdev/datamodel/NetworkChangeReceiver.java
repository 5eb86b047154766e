/*
 * Runs a batch of online work on connectivity broadcasts, but only when the network goes from
 * disconnected to connected. The batch refreshes the navigation view's site detail, fetches the
 * remote crash config, and queues an update check or a URL download on a serial background
 * executor as ExperiencePrefs require. It then starts the download service, runs the recommend
 * update when SystemToggler is enabled, and resolves hidden apps.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nd.hilauncherdev.kitset.resolver.AppHideResolver;
import com.nd.hilauncherdev.kitset.store.ExperiencePrefs;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.kitset.util.BackgroundExecutors;
import com.nd.hilauncherdev.kitset.util.NetworkUtils;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.launcher.crash.ExceptionConfigManager;
import com.nd.hilauncherdev.recommend.RecommendUpdater;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;

public class NetworkChangeReceiver extends HiBroadcastStaticReceiver {
	/**
	 * Static so it survives across receiver instances. Because it starts false, the first
	 * connected broadcast after process start also runs the batch.
	 */
	private static boolean wasNetworkConnected = false;

	@Override
	public final void handleReceive(Context context, Intent intent) {
		// 仅在网络由断开恢复为连接时处理
		if (NetworkUtils.isNetworkConnected(context) && !wasNetworkConnected) {
			if (LauncherHelper.getLauncher() != null && LauncherHelper.getLauncher().getNavigationView() != null) {
				LauncherHelper.getLauncher().getNavigationView().refreshSiteDetail();
			}
			if(new ExperiencePrefs(context).hasPendingCrashReport()) {
				ExceptionConfigManager.getInstance().fetchRemoteConfig(context);
			}

			if(new ExperiencePrefs(context).needsUpdateCheck()) {
				// Created on the receiving thread, so the background task can post results back to
				// that thread's Looper.
				Handler handler = new Handler();
				BackgroundExecutors.runSerialTertiary(new VersionUpdateTask(this, handler));
			}

			String updateUrl = new ExperiencePrefs(context).getPendingUpdateUrl();
			if (updateUrl != null) {
				Handler handler = new Handler();
				BackgroundExecutors.runSerialTertiary(new VersionUpdateWithUrlTask(this, handler, updateUrl));
			}

			context.startService(new Intent(context, DownloadServerService.class));

			if (SystemToggler.isEnabled(context))
				RecommendUpdater.update(context);

			AppHideResolver.resolve(context);
		}
		// Recorded after every broadcast, connected or not, so the next broadcast can detect a
		// fresh transition.
		wasNetworkConnected = NetworkUtils.isNetworkConnected(context);
	}
}
