package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Failure toast using the same resource id as the other toast tasks.
 */
final class DownloadFailToastTask implements Runnable {

	final ThemeDownloadManager owner;
	private final Context context;

	DownloadFailToastTask(final ThemeDownloadManager owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context,
				R.string.theme_download_failed, Toast.LENGTH_SHORT).show();
	}
}
