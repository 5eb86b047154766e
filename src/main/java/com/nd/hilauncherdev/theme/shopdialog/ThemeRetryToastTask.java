package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows the same toast text as the other failure toast tasks, by the same id.
 */
final class ThemeRetryToastTask implements Runnable {
	final ThemeDownloadManager owner;
	private final Context context;

	ThemeRetryToastTask(final ThemeDownloadManager owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context,
				R.string.theme_download_failed, Toast.LENGTH_SHORT).show();
	}
}
