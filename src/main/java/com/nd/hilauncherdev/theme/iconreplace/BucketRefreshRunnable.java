package com.nd.hilauncherdev.theme.iconreplace;

/**
 * Shows a folder thumbnail that was just loaded.
 */
final class BucketRefreshRunnable implements Runnable {

	final IconLoadTask task;

	BucketRefreshRunnable(IconLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.albumAdapter.notifyDataSetChanged();
	}
}
