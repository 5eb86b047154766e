package com.nd.hilauncherdev.theme.iconreplace;

/**
 * Shows a picture thumbnail that was just loaded.
 */
final class ImageRefreshRunnable implements Runnable {

	final FileIconLoadTask task;

	ImageRefreshRunnable(FileIconLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.imageAdapter.notifyDataSetChanged();
	}
}
