/*
 * Runnable that shows the theme_download_failed string as a short toast on every run, so it must
 * be run on a thread with a Looper.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;
import android.widget.Toast;

final class ThemeErrorToastTask implements Runnable {
	final ThemeDownloadManager owner;
	private final Context context;
	ThemeErrorToastTask(final ThemeDownloadManager owner, final Context context){
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public void run() {
		Toast.makeText(context,
				R.string.theme_download_failed, Toast.LENGTH_SHORT).show();
	}
}
