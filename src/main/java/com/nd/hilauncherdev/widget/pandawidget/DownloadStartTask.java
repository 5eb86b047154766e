/*
 * Queues an APK download through the download service when run. It takes the context and launcher
 * from the owning listener's view, and saves the file under the launcher download directory, named
 * after the package.
 */
package com.nd.hilauncherdev.widget.pandawidget;

import com.nd.hilauncherdev.kitset.AppUtils;
import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceConnection;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.filetype.DownloadFileType;

final class DownloadStartTask implements Runnable {

	private final String label;
	private final String appName;
	private final String packageName;
	private final String downloadUrl;
	final DownloadClickListener owner;

	DownloadStartTask(DownloadClickListener owner, String label, String appName, String packageName,
			String downloadUrl) {
		this.owner = owner;
		this.label = label;
		this.appName = appName;
		this.packageName = packageName;
		this.downloadUrl = downloadUrl;
	}

	/** {@inheritDoc} */
	@Override
	public final void run() {
		DownloadServiceConnection connection = new DownloadServiceConnection(owner.view.getContext());
		// The label is passed twice, and the file name is the package plus .apk, so
		// com.example.app becomes com.example.app.apk.
		BaseDownloadInfo baseDownloadInfo = new BaseDownloadInfo(label, DownloadFileType.FILE_APK.getId(),
				label, appName, LauncherHelper.DOWNLOAD_DIR, packageName + ".apk",
				downloadUrl);
		baseDownloadInfo.setOwnerType(12);
		// Stores the package name under dis_id alongside the task.
		baseDownloadInfo.putExtra("dis_id", packageName);
		// Records the download with the same owner type 12 set on the task.
		AppUtils.recordDownload(owner.view.launcher, packageName, 12);
		connection.addDownloadTask(baseDownloadInfo);
	}
}
