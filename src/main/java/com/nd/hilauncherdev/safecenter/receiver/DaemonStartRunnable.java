/*
 * Starts the daemon helper with the context and a URL template whose three %s slots are left for
 * the helper to fill.
 */
package com.nd.hilauncherdev.safecenter.receiver;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.Daemon;

final class DaemonStartRunnable implements Runnable {

	final BootTimeReceiver receiver;
	private final Context context;

	DaemonStartRunnable(BootTimeReceiver receiver1, Context context1) {
		receiver = receiver1;
		context = context1;
	}

	public final void run() {
		Daemon.startDaemon(context, "http://api.example/action.ashx/unload?mt=4&pid=6&cuid=%s&cycleinfo=%s&productinfo=%s");
	}
}
