package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.widget.Toast;

/**
 * Failure toast using the same literal resource id as the other toast tasks.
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
				2131429315, Toast.LENGTH_SHORT).show();
	}
}
