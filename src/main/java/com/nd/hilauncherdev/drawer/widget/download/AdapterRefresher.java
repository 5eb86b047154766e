package com.nd.hilauncherdev.drawer.widget.download;

/**
 * Redraws the list that shows the widget's download.
 */
final class AdapterRefresher implements Runnable {
	final WidgetDownloadTask task;

	AdapterRefresher(WidgetDownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.listAdapter.notifyDataSetChanged();
	}
}
