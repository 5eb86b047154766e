package com.nd.hilauncherdev.menu.personal.icompaign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short message; run from a pool thread, it hands the toast to the main thread.
 */
final class MessageTask implements Runnable {
	private final Context context;
	private final String message;

	MessageTask(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public final void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
