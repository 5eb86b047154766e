package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.util.Log;

/**
 * Starts the watcher that opens a feedback page once the launcher is uninstalled. The watcher is
 * a native program of the phone builds; this build has none, so the page's address (with the
 * phone's CUID and the product in it) is only logged.
 */
public final class Daemon {

	/** urlFormat holds three %s: the CUID, the usage cycle and the product. */
	public static void startDaemon(Context context, String urlFormat) {
		String url = String.format(urlFormat, CuidParams.getDeviceId(), "", context.getPackageName());
		Log.i("Daemon", "no uninstall watcher in this build for " + url);
	}
}
