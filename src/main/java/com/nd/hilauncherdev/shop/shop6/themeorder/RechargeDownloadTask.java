/*
 * Posted to the handler by OrderDownloadTask for type 2 records. When run, it passes the fetched
 * ThemeDetail to a new DownloadRequestHandler's startDownload on the handler's thread.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;

import com.nd.hilauncherdev.shop.model.ThemeDetail;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class RechargeDownloadTask implements Runnable {
	final OrderDownloadTask owner;
	private final Context context;
	private final ThemeDetail item;

	RechargeDownloadTask(OrderDownloadTask owner, Context context, ThemeDetail item) {
		this.owner = owner;
		this.context = context;
		this.item = item;
	}

	@Override
	public final void run() {
		DownloadRequestHandler download = new DownloadRequestHandler();
		download.startDownload(context, item);
	}
}
