/*
 * Background task that puts one prepared download into the shared download manager's queue.
 * ShortcutDownloadListener builds it on a button click and hands it to a cached executor, so
 * addTask runs on a worker thread and not on the thread that handled the click.
 */
package com.nd.hilauncherdev.scene;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadManagerHelper;

/**
 * 下载执行类
 *
 */
final class DownloadRunnable implements Runnable {
	/** 上下文 */
	private final Context context;
	
	/** baseInfo  */
	private final BaseDownloadInfo info;

	/**
	 * 构造方法
	 */
	DownloadRunnable(DialogInterface.OnClickListener listener, Context context, BaseDownloadInfo info) {
		this.context = context;
		this.info = info;
	}
	
	/**
	 * 下载任务
	 */
	@Override
	public final void run() {
		DownloadManagerHelper.getInstance().addTask(info);
	}
}
