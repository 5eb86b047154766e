package com.nd.hilauncherdev.drawer.widget.download;

import com.nd.hilauncherdev.framework.download.DownloadTaskRegistry;

/**
 * Shows the download's progress as text ("42%"); empty while no download runs.
 */
final class TitleRefresher implements Runnable {
	final WidgetDownloadTask task;

	TitleRefresher(WidgetDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (DownloadTaskRegistry.hasTask(task.url)) {
			task.statusText.setText(DownloadTaskRegistry.getTask(task.url).getProgress() + "%");
		} else {
			task.statusText.setText("");
		}
	}
}
