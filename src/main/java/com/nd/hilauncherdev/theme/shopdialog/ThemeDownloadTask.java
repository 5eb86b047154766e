/*
 * Runnable that starts a single theme download: each run creates a fresh DownloadRequestHandler,
 * calls disable on it, then startFromItem with the stored context and ThemeItem; it is the
 * one-item counterpart of BatchDownloadTask.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;

import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

/**
 * 主题下载任务
 */
final class ThemeDownloadTask implements Runnable{
	final ThemeDownloadManager owner;
	private final Context context;
	private final ThemeItem downloadItem;
	ThemeDownloadTask(final ThemeDownloadManager owner, final Context context, final ThemeItem downloadItem) {
		this.owner = owner;
		this.context = context;
		this.downloadItem = downloadItem;
	}
	
	@Override
	public void run(){
		DownloadRequestHandler down = new DownloadRequestHandler();
        down.disable();
        down.startFromItem(context, downloadItem);
	}

}
