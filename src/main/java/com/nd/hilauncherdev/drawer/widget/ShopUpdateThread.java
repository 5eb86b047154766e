package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;

/**
 * Syncs the shop's widgets for the drawer's widget tab off the main thread. The first sync only
 * goes on when the shop has more or newer widgets than those kept.
 */
final class ShopUpdateThread extends Thread {
	private final Context context;

	ShopUpdateThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		new WidgetShopLoader(this, !DynamicApkChecker.getInstance().isLoadComplete(), context).run();
	}
}
