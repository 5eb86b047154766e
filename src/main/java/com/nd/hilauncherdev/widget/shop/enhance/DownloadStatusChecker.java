/*
 * Looks up one online widget's download record by package name, off the main thread, since
 * `WidgetShopAdapter` submits it to a cached executor. When a record exists, it posts a
 * `DownloadStatusUpdater` to the adapter's handler so the row's status view changes on that
 * handler's thread.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.widget.shop.model.OnlineWidgetInfo;

final class DownloadStatusChecker implements Runnable {

	private final OnlineWidgetInfo widget;
	final WidgetShopAdapter owner;
	private final WidgetShopViewHolder holder;

	DownloadStatusChecker(WidgetShopAdapter adapter, OnlineWidgetInfo widget, WidgetShopViewHolder holder) {
		this.owner = adapter;
		this.widget = widget;
		this.holder = holder;
	}

	public final void run() {
		int status = -1;
		BaseDownloadInfo baseDownloadInfo = this.owner.downloadManager.getDownloadInfo(this.widget.getPackageName());
		// With no record nothing is posted, and the row keeps whatever status it already shows.
		if (baseDownloadInfo != null) {
			status = baseDownloadInfo.getStatus();
			this.owner.handler.post(new DownloadStatusUpdater(this, status, this.holder, this.widget));
		}
	}
}
