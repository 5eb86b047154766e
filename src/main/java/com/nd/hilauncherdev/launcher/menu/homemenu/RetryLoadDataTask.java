/*
 * Second check posted by LoadDataTask. It reads the download tasks again and sends 300 to the
 * menu's handler when any is active, and 400 otherwise. It reads updateChecker without a null
 * check, relying on LoadDataTask having set it before posting.
 */
package com.nd.hilauncherdev.launcher.menu.homemenu;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.util.Map;

final class RetryLoadDataTask implements Runnable {
	final LoadDataTask owner;

	RetryLoadDataTask(final LoadDataTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		final Map retryDataMap = this.owner.menu.updateChecker
				.getAllTasks();
		if ((retryDataMap != null)
				&& DownloadManagerHelper.hasActiveTasks(retryDataMap)) {
			this.owner.menu.handler.sendEmptyMessage(300);
		} else {
			this.owner.menu.handler.sendEmptyMessage(400);
		}
	}
}
