package com.nd.hilauncherdev.launcher.navigation.inapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps the download progress of the related apps ("identification" is the package, "progress"
 * the percent) and redraws their rows.
 */
final class DownloadProgressReceiver extends BroadcastReceiver {
	final InappLinearLayout layout;

	DownloadProgressReceiver(InappLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String packageName = intent.getStringExtra("identification");
		if (packageName != null) {
			layout.progressMap.put(packageName, Integer.valueOf(intent.getIntExtra("progress", 0)));
			layout.adapter.notifyDataSetChanged();
		}
	}
}
