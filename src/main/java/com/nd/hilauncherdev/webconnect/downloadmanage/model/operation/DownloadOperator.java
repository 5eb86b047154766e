package com.nd.hilauncherdev.webconnect.downloadmanage.model.operation;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

import java.io.File;

/**
 * Operations on a download from the download manager.
 */
public final class DownloadOperator {

	private DownloadOperator() {
	}

	/** Throws away what was downloaded and downloads the file again from the start. */
	public static void restartDownload(Context context, BaseDownloadInfo info) {
		new File(info.getFilePath()).delete();
		new File(info.getTempPath()).delete();
		info.reset();
		info.progress = 0;
		DownloadManagerHelper.getInstance().addTask(info);
	}
}
