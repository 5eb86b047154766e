package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the download state and progress of the module store's items as the download service
 * reports them.
 */
final class DownloadStateReceiver extends BroadcastReceiver {
	final ThemeShopV6ModuleStore store;

	DownloadStateReceiver(ThemeShopV6ModuleStore store) {
		this.store = store;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra("state", 6);
		int progress = intent.getIntExtra("progress", 0);
		store.adapter.updateItemStatus(intent.getStringExtra("identification"), progress, state);
	}
}
