package com.nd.hilauncherdev.drawer.widget;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.WebConnectHelper;

/**
 * Hands the widget loading task to the web connection helper.
 */
final class WebLoadThread extends Thread {
	private final boolean silent;
	private final Context context;

	/**
	 * @param context Android context.
	 */
	WebLoadThread(Context context) {
		super();
		silent = false;
		this.context = context;
	}

	/**
	 * Run the thread.
	 */
	public final void run() {
		// The instance is fetched before the static runTask call, presumably so the helper gets
		// set up first.
		WebConnectHelper.getInstance();
		WebConnectHelper.runTask(
				new WidgetLoadTask(this, silent, context));
	}
}
