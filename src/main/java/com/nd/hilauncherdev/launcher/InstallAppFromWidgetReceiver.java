/*
 * Handles the custom widget install broadcast: reads widget and application names from extras,
 * initializes the widget shop badge manager, then passes both names to it.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastStaticReceiver;
import com.nd.hilauncherdev.widget.shop.manager.WidgetShopBadgeManager;

public class InstallAppFromWidgetReceiver extends HiBroadcastStaticReceiver {
	@Override
	public final void handleReceive(Context context, Intent intent) {
		if ("nd.panda.custom.widget.install.action".equals(intent.getAction())) {
			String widgetName=intent.getStringExtra("widget_name");
			String appName = intent.getStringExtra("application_name");
			// A missing or empty name ends handling before the manager is touched.
			if(widgetName==null||widgetName.equals("")||appName==null||appName.equals(""))return;
			WidgetShopBadgeManager.init();
			WidgetShopBadgeManager.handleInstall(widgetName, appName);
		}
	}
}
