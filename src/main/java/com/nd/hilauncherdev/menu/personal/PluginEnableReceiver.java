package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A downloaded plugin was turned on: the download list is built again, so that its entry shows
 * the new state.
 */
final class PluginEnableReceiver extends BroadcastReceiver {
	final AllDownloadManagerActivity activity;

	PluginEnableReceiver(AllDownloadManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.recreate();
	}
}
