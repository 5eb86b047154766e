package com.nd.hilauncherdev.widget.shop.manager;

import com.nd.hilauncherdev.widget.shop.data.WidgetShopPrefs;

/**
 * Keeps the widget shop's records of applications that a custom widget asked to install.
 */
public final class WidgetShopBadgeManager {

	private WidgetShopBadgeManager() {
	}

	/** Opens the widget shop preferences, which the static record methods use. */
	public static void init() {
		WidgetShopPrefs.getInstance();
	}

	/** Records that the widget asked for the application, under the application's name. */
	public static void handleInstall(String widgetName, String appName) {
		WidgetShopPrefs.saveInstallAction(widgetName, appName);
	}
}
