/*
 * Works out the widget's current download state and posts it as a Message to the activity's
 * updateHandler, which StateHandler turns into a panel. It first replaces activity.downloadInfo
 * with a fresh service connection. It then checks these cases in order: package installed (2), jar
 * present in the widget download dir (5), apk downloaded (3), an existing task (1 below 100
 * percent, else 4), and no task (4). For an unfinished task it also posts bar and button updates
 * through runOnUiThread.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.os.Message;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.PackageUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;

final class DownloadStateChecker implements Runnable {
	final WidgetInfoActivity activity;

	DownloadStateChecker(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Message.obtain takes a pooled message, which the sendMessage call at the end hands to the
	 * handler.
	 */
	public final void run() {
		Message message = Message.obtain();
		activity.downloadInfo = new DownloadServiceConnection(
				activity.appContext);
		if (PackageUtil.isPackageInstalled(activity,
				activity.packageName))
			message.what = 2;
		else if (FileUtil.fileExists(new StringBuilder(String
				.valueOf(AppContextHolder.WIDGET_DOWNLOAD_DIR)).append(
				activity.packageName).append(".jar").toString())) {
			message.what = 5;
		} else if (WidgetInfoActivity.isApkDownloaded(activity))
			message.what = 3;
		else if (activity.downloadInfo.queryTask(activity.packageName) != null) {
			BaseDownloadInfo task = activity.downloadInfo
					.queryTask(activity.packageName);
			int progress = task.progress;
			if (progress < 100) {
				message.what = 1;
				// These values are copied into finals for the UI-thread Runnable. startLook is
				// true when the task state is 1, which gives the start-style button, the same look
				// DownloadProgressReceiver uses for state 1.
				final int shownProgress = progress;
				final boolean startLook = activity.downloadInfo.queryTask(
						activity.packageName).getState() == 1;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						activity.percentView.setProgress(shownProgress);
						if (startLook)
							activity.enableButton
									.setBackgroundResource(R.drawable.download_btn_start_selector);
						else
							activity.enableButton
									.setBackgroundResource(R.drawable.download_btn_stop_selector);
					}
				});
			} else {
				message.what = 4;
			}
		} else
			message.what = 4;
		activity.updateHandler.sendMessage(message);
	}
}
