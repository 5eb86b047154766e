package com.nd.hilauncherdev.webconnect.downloadmanage.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the download state broadcasts on to a download row.
 */
final class DownloadStateReceiver extends BroadcastReceiver {
	private final DownloadItemView view;

	DownloadStateReceiver(DownloadItemView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadItemView.onDownloadStateChanged(view, intent);
	}
}
