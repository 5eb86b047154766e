package com.nd.hilauncherdev.download;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

/**
 * Downloads of offered applications (see {@link com.nd.hilauncherdev.apps.DownloadPaths}).
 */
public class DownloadPaths extends com.nd.hilauncherdev.apps.DownloadPaths {

	/** The download of an application that a search configuration offers. */
	public static BaseDownloadInfo createDownloadInfo(com.nd.hilauncherdev.app.AppInfo config) {
		return com.nd.hilauncherdev.app.DownloadPaths.toDownloadInfo(config);
	}

	/** Queues the application's download. */
	public static void startDownload(Context context, com.nd.hilauncherdev.apps.AppInfo app) {
		DownloadManagerHelper.getInstance().addTask(toDownloadInfo(app));
	}
}
