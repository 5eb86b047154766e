/*
 * Turns DownloadTask's protected hooks into a second set of empty hooks for subclasses to
 * override, and remembers the last completed download. Each change in percent fires two hooks with
 * the same values in a different argument order. On completion, the address and path are recorded
 * before the hook runs. The tracker is written on the download thread.
 */
package com.nd.hilauncherdev.framework.download;

import android.content.Context;

/**
 * A download that tells its listener-style callbacks: started, updated (sizes) and progress
 * (percent) on each change of the percent done, complete, failed.
 */
public abstract class AbstractDownloadCallback extends DownloadTask {

	/** The last file this task completed, and the address it came from. */
	protected final DownloadTracker downloadTracker = new DownloadTracker();

	/**
	 * No DownloadCallback is passed, so results come through the hooks below.
	 */
	public AbstractDownloadCallback(Context context, String url, String directory, String fileName, String title) {
		super(context, url, directory, fileName, title, null);
	}

	@Override
	protected void onStarted(String key, String url, long fileSize, int progress) {
		onDownloadStarted(key, url, fileSize, progress);
	}

	@Override
	protected void onProgressChanged(String key, String url, long downloadedSize, long totalSize, int progress) {
		onDownloadUpdate(key, url, downloadedSize, totalSize, progress);
		// For each change, onDownloadUpdate always runs before onProgressUpdate.
		onProgressUpdate(key, url, progress, downloadedSize, totalSize);
	}

	@Override
	protected void onCompleted(String key, String url, String filePath, long fileSize) {
		// The file is recorded before the hook runs, so an override that reads downloadTracker
		// sees this file.
		downloadTracker.record(url, filePath);
		onDownloadComplete(key, url, filePath, fileSize);
	}

	@Override
	protected void onFailed(String key, String url) {
		onDownloadFailed(key, url);
	}

	protected void onDownloadStarted(String key, String url, long fileSize, int progress) {
	}

	protected void onDownloadUpdate(String key, String url, long downloadedSize, long totalSize, int progress) {
	}

	protected void onProgressUpdate(String key, String url, int progress, long downloadedSize, long totalSize) {
	}

	protected void onDownloadComplete(String key, String url, String filePath, long fileSize) {
	}

	protected void onDownloadFailed(String key, String url) {
	}

	public static final class DownloadTracker {
		public String url;
		public String filePath;

		public void reset() {
			url = null;
			filePath = null;
		}

		public void record(String url, String filePath) {
			this.url = url;
			this.filePath = filePath;
		}
	}
}
