package com.nd.hilauncherdev.webconnect.versionupdate;

/**
 * Runs the download of a {@link DownloadThread}.
 */
final class DownloadRunnable implements Runnable {

	private final DownloadThread thread;

	DownloadRunnable(DownloadThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		DownloadThread.downloadFile(thread);
	}
}
