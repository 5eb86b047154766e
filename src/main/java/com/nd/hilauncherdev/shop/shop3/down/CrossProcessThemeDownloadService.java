/*
 * Starts a theme download from a start intent. When onStart receives a ThemeDetail extra, it sets
 * the ThemeNetConfig mode from the trial-charge flag. It then hands the theme to a new
 * DownloadRequestHandler, calling disable() before startDownload.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.nd.hilauncherdev.net.ThemeNetConfig;
import com.nd.hilauncherdev.shop.model.ThemeDetail;

public class CrossProcessThemeDownloadService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is driven only through start
		// intents.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			final ThemeDetail themeInfo = (ThemeDetail)intent.getSerializableExtra("theme_detail");
			boolean is_trial_charge = intent.getBooleanExtra("is_trial_charge", false);
			if (themeInfo != null) {
				// The mode is set before the download starts, so the handler sees TYPE_21 for
				// trial-charge requests and TYPE_18 otherwise.
				if (is_trial_charge) {
					ThemeNetConfig.setMode(ThemeNetConfig.TYPE_21);
				} else {
					ThemeNetConfig.setMode(ThemeNetConfig.TYPE_18);
				}
				DownloadRequestHandler downloadRequestHandler = new DownloadRequestHandler();
				downloadRequestHandler.disable();
				downloadRequestHandler.startDownload(this, themeInfo);
			}
		}
	}
}
