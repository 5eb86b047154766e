package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;

/**
 * Marks a finished apk download installed when its package is added, and finished again when it
 * is removed, so the download manager shows the right action.
 */
final class PackageChangeReceiver extends BroadcastReceiver {

	private final DownloadServerService service;

	PackageChangeReceiver(DownloadServerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null)
			return;
		String packageName = intent.getData().getSchemeSpecificPart();
		boolean added = Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction());
		DownloadServiceBinder binder = (DownloadServiceBinder) service.onBind(intent);
		// the stored records, loaded here when no screen has asked for them since the service started
		Iterator iterator = binder.getTaskMap().values().iterator();
		while (iterator.hasNext()) {
			BaseDownloadInfo info = (BaseDownloadInfo) iterator.next();
			if (packageName.equals(info.getPackageName())) {
				int state = info.getState();
				if (added && state == BaseDownloadInfo.STATE_FINISHED) {
					info.setState(BaseDownloadInfo.STATE_INSTALLED);
				} else if (!added && state == BaseDownloadInfo.STATE_INSTALLED) {
					info.setState(BaseDownloadInfo.STATE_FINISHED);
				}
				if (info.getState() != state) // the stored record too, and the download screens are told
					binder.updateByName(info.getIdentification(), true);
			}
		}
	}
}
