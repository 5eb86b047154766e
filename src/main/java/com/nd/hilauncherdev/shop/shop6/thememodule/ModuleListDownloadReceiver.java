package com.nd.hilauncherdev.shop.shop6.thememodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the download state and progress of the module list's items as the download service
 * reports them.
 */
final class ModuleListDownloadReceiver extends BroadcastReceiver {
	final ThemeShopV6ModuleList moduleList;

	ModuleListDownloadReceiver(ThemeShopV6ModuleList moduleList) {
		this.moduleList = moduleList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int state = intent.getIntExtra("state", 6);
		int progress = intent.getIntExtra("progress", 0);
		moduleList.gridAdapter.updateItemStatus(intent.getStringExtra("identification"), progress, state);
	}
}
