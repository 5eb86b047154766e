package com.nd.hilauncherdev.drawer.widget.download;

import com.nd.hilauncherdev.framework.download.DownloadTaskRegistry;

/**
 * Shows the download's progress in its bar; the bar is hidden while no download runs.
 */
final class ProgressRefresher implements Runnable {
	final WidgetDownloadTask task;

	ProgressRefresher(WidgetDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (DownloadTaskRegistry.hasTask(task.url)) {
			task.progressBar.setVisibility(android.view.View.VISIBLE);
			task.progressBar.setProgress(DownloadTaskRegistry.getTask(task.url).getProgress());
		} else {
			task.progressBar.setVisibility(android.view.View.GONE);
		}
	}
}
