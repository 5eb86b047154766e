package com.nd.hilauncherdev.menu.personal.assist;

import android.content.Context;

/**
 * Fetches the checkpoint numbers off the main thread.
 */
final class DownloadCheckpointsTask implements Runnable {
	private final Context context;

	DownloadCheckpointsTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		CheckpointsManager.downloadCheckpoints(context);
	}
}
