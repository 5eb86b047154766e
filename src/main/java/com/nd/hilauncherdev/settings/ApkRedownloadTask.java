/*
 * Runnable that queues the APK download again. It builds a BaseDownloadInfo from the path, the APK
 * file type, the download title string looked up through the listener's context, the launcher
 * download directory and a fixed package-style name. It then adds that info through a new
 * DownloadServiceConnection.
 */
package com.nd.hilauncherdev.settings;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class ApkRedownloadTask implements Runnable{
	
	final ApkRedownloadClickListener parent;
	private final String apkPath;
	
	ApkRedownloadTask(ApkRedownloadClickListener parent, String apkPath){
		this.parent = parent;
		this.apkPath = apkPath;
	}

	@Override
	public final void run() {
		BaseDownloadInfo downloadInfo = new BaseDownloadInfo(apkPath, DownloadFileType.FILE_APK.getValue(), apkPath, this.parent.activity.getString(R.string.settings_phone_manager_download_title), LauncherHelper.DOWNLOAD_DIR, "com.nd.hilauncherdev.phonemanager.apk",null);
		new DownloadServiceConnection(this.parent.activity).addTask(downloadInfo);
	}
}
