package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.widget.shop.data.WidgetInfo;

/**
 * Asks the download service for the state of a row's widget and posts it to the row on the UI
 * thread; a widget with no download task shows nothing.
 */
final class WidgetStateQueryRunnable implements Runnable {
	final OnlineWidgetAdapter adapter;
	private final WidgetInfo item;
	private final OnlineItemHolder holder;

	WidgetStateQueryRunnable(OnlineWidgetAdapter adapter, WidgetInfo item, OnlineItemHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public final void run() {
		BaseDownloadInfo task = adapter.downloader.queryTask(item.getIdentifier());
		if (task != null)
			adapter.handler.post(new WidgetItemStatusRunnable(this, task.getState(), holder, item));
	}
}
