package com.nd.hilauncherdev.drawer.view;

/**
 * Shows a loading progress text ("30%") on a widget preview; null clears it. Posted to the UI
 * thread each time the text changes.
 */
final class DownloadProgressTask implements Runnable {
	private final WidgetPreviewView view;
	private volatile String progressText;

	DownloadProgressTask(WidgetPreviewView view) {
		this.view = view;
	}

	final void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	@Override
	public final void run() {
		view.setRightText(progressText);
		view.invalidate();
	}
}
