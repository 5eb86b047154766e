/*
 * Runnable posted by ThemeShopIconTask after item.icon is set; it sends empty message 0 through
 * the stored handler.
 */
package com.nd.hilauncherdev.app.ui.view.iconprovider;

import android.os.Handler;

final class ThemeShopIconCallback implements Runnable {
	private final Handler handler;
	final ThemeShopIconTask task;

	ThemeShopIconCallback(ThemeShopIconTask task, Handler handler) {
		this.task = task;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.sendEmptyMessage(0);
	}
}
