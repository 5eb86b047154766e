/*
 * Asks the activity's handler to refresh the download controls by sending message 0. It does so
 * only while the activity is active and both the download manager and its info map exist.
 */
package com.nd.hilauncherdev.myphone.mytheme.filter;

/**
 * 检测下载状态任务
 */
final class StatusCheckTask implements Runnable {

	StatusCheckTask(OnlineFilterPreviewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		if (this.activity.active && OnlineFilterPreviewActivity.downloadManager != null && OnlineFilterPreviewActivity.downloadManager.getInfoMap() != null) {
			this.activity.handler.sendEmptyMessage(0);
		}
	}

	final OnlineFilterPreviewActivity activity;
}
