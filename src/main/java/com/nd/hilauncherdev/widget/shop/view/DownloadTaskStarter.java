/*
 * Builds a download task for the activity's widget and queues it with the download service.
 * needInstall picks the file kind and name: true gives an APK saved as <package>.apk, and false
 * gives a dynamic APK saved as <package>.jar, both in the widget download dir. The task also
 * carries the widget type and the ONLINE shop position as string extras.
 */
package com.nd.hilauncherdev.widget.shop.view;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;
import com.nd.hilauncherdev.widget.shop.data.ShopPosition;

import java.util.HashMap;

final class DownloadTaskStarter implements Runnable {
	final WidgetInfoActivity activity;
	private final String downloadUrl;

	DownloadTaskStarter(WidgetInfoActivity activity,
			String downloadUrl) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	public final void run() {
		BaseDownloadInfo downloadTask = new BaseDownloadInfo(
				activity.packageName, activity.needInstall ? DownloadFileType.FILE_APK.getId()
						: DownloadFileType.FILE_DYNAMIC_APK.getId(), this.downloadUrl,
				activity.widgetName, AppContextHolder.WIDGET_DOWNLOAD_DIR, activity.packageName
						+ (activity.needInstall ? ".apk" : ".jar"), null);
		// The same source code 12 is set on the task and recorded by AppUtils; keep
		// the two equal.
		downloadTask.setDownloadSource(12);
		downloadTask.setPackageName(activity.packageName);

		AppUtils.recordDownload(activity.appContext, activity.packageName, 12);

		HashMap extras = new HashMap();
		// Extra values are stored as strings, so a widgetType of 3 becomes "3"; the position is
		// the ordinal of ShopPosition.ONLINE.
		extras.put("extras_widget_type",
				String.valueOf(activity.widgetType));
		extras.put(
				"extras_widget_pos_type",
				String.valueOf(ShopPosition.ONLINE.ordinal()));

		downloadTask.setExtras(extras);
		// A new connection is made on each run, built from the activity rather than appContext.
		new DownloadServiceConnection(activity)
				.addTask(downloadTask);
	}
}
