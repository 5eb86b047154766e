package com.nd.hilauncherdev.settings;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

/**
 * Download button of an "install the app first" dialog: queues the app's apk from url, saved in
 * the download folder as fileName, under the app's name.
 */
final class AppDownloadListener implements DialogInterface.OnClickListener {

	private final Context context;
	private final String url;
	private final String appName;
	private final String fileName;

	AppDownloadListener(Context context, String url, String appName, String fileName) {
		this.context = context;
		this.url = url;
		this.appName = appName;
		this.fileName = fileName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BaseDownloadInfo downloadInfo = new BaseDownloadInfo(url, DownloadFileType.FILE_APK.getValue(), url, appName,
				LauncherHelper.DOWNLOAD_DIR, fileName, null);
		new DownloadServiceConnection(context).addTask(downloadInfo);
	}
}
