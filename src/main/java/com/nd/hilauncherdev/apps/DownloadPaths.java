/*
 * Turns an AppInfo into an apk BaseDownloadInfo, filling any missing file name, address or title
 * from fallbacks, and adds it to the shared DownloadManagerHelper queue.
 */
package com.nd.hilauncherdev.apps;

import android.content.Context;

import com.nd.hilauncherdev.datamodel.ContextHolder;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * Where offered applications are downloaded to, and the download of one.
 */
public class DownloadPaths {

	/**
	 * The same directory as ContextHolder.DOWNLOAD_DIR, exposed through this class.
	 */
	public static final String DOWNLOAD_DIR = ContextHolder.DOWNLOAD_DIR;

	/** An apk download of the application into DOWNLOAD_DIR. */
	public static BaseDownloadInfo toDownloadInfo(AppInfo app) {
		// Without a file name, the package name is used; for example, package a.b gives a.b.apk.
		String fileName = app.getFileName() != null ? app.getFileName() : app.getPackageName() + ".apk";
		// The apk address is preferred, and the general download address is used only when the apk
		// address is null.
		String url = app.getApkUrl() != null ? app.getApkUrl() : app.getDownloadUrl();
		// The title falls back to the name in the same way when it is null.
		BaseDownloadInfo info = new BaseDownloadInfo(app.getPackageName(), DownloadFileType.FILE_APK.getId(), url,
				app.getTitle() != null ? app.getTitle() : app.getName(), DOWNLOAD_DIR, fileName, app.getIconUrl());
		info.setPackageName(app.getPackageName());
		return info;
	}

	/** Queues the application's download. */
	public static void startDownload(Context context, AppInfo app) {
		DownloadManagerHelper.getInstance().addTask(toDownloadInfo(app));
	}
}
