package com.nd.hilauncherdev.shop.shop6.themelist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the download and install state of the list's themes as the download service reports it.
 */
final class DownloadServiceListener extends BroadcastReceiver {
	final ThemeShopV6ThemeList themeList;

	DownloadServiceListener(ThemeShopV6ThemeList themeList) {
		this.themeList = themeList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra("state", 6);
		int progress = intent.getIntExtra("progress", 0);
		themeList.adapter.updateItem(intent.getStringExtra("identification"), progress, state);
	}
}
