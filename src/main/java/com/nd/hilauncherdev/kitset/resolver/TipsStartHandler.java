package com.nd.hilauncherdev.kitset.resolver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a task on the main thread when its (delayed) message comes: the guide overlays of the
 * resolver screens are shown, or hidden, this way.
 */
final class TipsStartHandler extends Handler {

	private final Runnable task;

	TipsStartHandler(Runnable task) {
		super(Looper.getMainLooper());
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		post(task);
	}
}
