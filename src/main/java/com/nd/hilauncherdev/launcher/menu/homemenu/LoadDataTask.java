/*
 * Reads all download tasks from the menu's DownloadServiceConnection, creating it on first use. It
 * sends 300 to the menu's handler when any task is active, and 400 otherwise. While pendingDismiss
 * is false, it sets that flag and posts RetryLoadDataTask, so a second result follows.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

import java.util.Map;

final class LoadDataTask implements Runnable {
	final LauncherHomeMenu menu;

	LoadDataTask(final LauncherHomeMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		if (this.menu.updateChecker == null) {
			this.menu.updateChecker = new DownloadServiceConnection(
					this.menu.getContext());
		}
		final Map dataMap = this.menu.updateChecker
				.getAllTasks();
		final boolean dismissed = this.menu.pendingDismiss;
		// The check runs again once after 500 ms, because the first read may come before the
		// service is ready.
		if (!dismissed) {
			this.menu.pendingDismiss = true;
			this.menu.postDelayed(new RetryLoadDataTask(this), 500L);
		}
		// A null map counts the same as one with no active tasks.
		if ((dataMap == null) || !DownloadManagerHelper.hasActiveTasks(dataMap)) {
			this.menu.handler.sendEmptyMessage(400);
		} else {
			this.menu.handler.sendEmptyMessage(300);
		}
	}
}
