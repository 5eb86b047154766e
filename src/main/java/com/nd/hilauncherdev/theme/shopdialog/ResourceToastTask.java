/*
 * Runnable that shows the theme_download_failed string as a short toast each time it runs; it must
 * run on a thread with a Looper, as Toast.makeText requires.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.widget.Toast;

final class ResourceToastTask implements Runnable {

	final ThemeDownloadManager owner;
	private final Context context;

	ResourceToastTask(final ThemeDownloadManager owner, final Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		Toast.makeText(context, R.string.theme_download_failed, Toast.LENGTH_SHORT)
				.show();
	}
}
