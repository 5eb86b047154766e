/*
 * Hands the shop's loading work to WebConnectHelper as a LoadInstalledWidgetsTask built around
 * this runnable.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.webconnect.WebConnectHelper;

/**
 * Fetches the shop's categories as a web task (see LoadInstalledWidgetsTask).
 */
final class WidgetInstallThread implements Runnable {

	final WidgetShopActivity activity;

	private WidgetInstallThread(WidgetShopActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only opens the private one.
	 */
	WidgetInstallThread(WidgetShopActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void run() {
		WebConnectHelper.getInstance();
		WebConnectHelper.runTask(new LoadInstalledWidgetsTask(this));
	}
}
