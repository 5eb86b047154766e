/*
 * Reacts to package added and removed broadcasts, but only when the data string ends with the
 * calendar app package. It logs whether that package now counts as installed, submits an analytics
 * event on install, and asks the Panda widget view to reload, passing whether the change was a
 * removal.
 */
package com.nd.weather.widget.PandaHome.Receiver;

import com.nd.weather.widget.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.calendar.util.PackageUtils;
import com.nd.hilauncherdev.kitset.stats.StatisticsUtil;
import com.nd.weather.widget.PandaHome.PandaWidgetView;
import com.nd.weather.widget.WidgetRefresher;

public class InstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any action other than package added or removed returns here, so only those two
		// broadcasts reach the data check.
		if (action.equals("android.intent.action.PACKAGE_ADDED")) {
		} else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
		} else {
			return;
		}
		String data = intent.getDataString();
		if (data != null && data.endsWith("com.calendar.UI")) {
			boolean isInstall = PackageUtils.isAppInstalled(context, "com.calendar.UI", 23);
			Log.d("widget", action + ": " + isInstall);
	        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
                StatisticsUtil.submitEvent(context, WidgetRefresher.getResString(context, R.string.analytics_weather_install_huangli));
            }
	        
			if(action.equals("android.intent.action.PACKAGE_REMOVED") || isInstall){
				PandaWidgetView.requreWidgetReload(context, action.equals("android.intent.action.PACKAGE_REMOVED"));
			}
		}
	}

}
