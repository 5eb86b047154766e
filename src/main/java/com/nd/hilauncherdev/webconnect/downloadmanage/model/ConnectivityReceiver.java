package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.DeviceUtils;

/**
 * Starts the next waiting download of each file-type group when the network comes back.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

	private final DownloadServerService service;

	ConnectivityReceiver(DownloadServerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!service.running || !DeviceUtils.isNetworkAvailable(context))
			return;
		// one type of each group: 0, 15 and the others
		for (int type : new int[] { 0, 15, 1 }) {
			BaseDownloadInfo next = DownloadTaskRegistry.pollWaiting(type);
			if (next == null)
				continue;
			if (DownloadTaskRegistry.isQueueEmpty(next)) {
				next.start(context);
			} else {
				DownloadTaskRegistry.addWaiting(next);
			}
		}
	}
}
