package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.webconnect.WebConnectHelper;

/**
 * Starts the shop's widget list download as a web task off the calling thread.
 */
final class LoadShopDataRunnable implements Runnable {

	final WidgetShopActivity activity;

	private LoadShopDataRunnable(WidgetShopActivity activity) {
		this.activity = activity;
	}

	LoadShopDataRunnable(WidgetShopActivity activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void run() {
		WebConnectHelper.getInstance();
		WebConnectHelper.runTask(new WidgetListLoader(this));
	}
}
