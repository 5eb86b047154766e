/*
 * A Runnable that queues a prepared BaseDownloadInfo with the DownloadManagerHelper singleton.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

/** Hands a recommended app's apk to the download manager. */
final class HttpDownloadTask implements Runnable {
	final HttpDownloadListener listener;
	private final Context context;
	private final BaseDownloadInfo info;

	HttpDownloadTask(HttpDownloadListener listener, Context context, BaseDownloadInfo info) {
		this.listener = listener;
		this.context = context;
		this.info = info;
	}

	@Override
	public final void run() {
		// run passes on only info; the listener and context it holds take no part in queueing the
		// download.
		DownloadManagerHelper.getInstance().addTask(info);
	}
}
