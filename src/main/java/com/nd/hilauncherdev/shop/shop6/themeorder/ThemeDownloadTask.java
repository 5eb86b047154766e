/*
 * Posted by OrderDownloadTask for type 50 records. On the handler's thread, it passes the
 * ThemeItem, with iconUrl already filled in, to a new DownloadRequestHandler's startFromItem.
 */
package com.nd.hilauncherdev.shop.shop6.themeorder;

import android.content.Context;

import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

final class ThemeDownloadTask implements Runnable {
	final OrderDownloadTask owner;
	private final Context context;
	private final ThemeItem item;

	ThemeDownloadTask(OrderDownloadTask owner, Context context, ThemeItem item) {
		this.owner = owner;
		this.context = context;
		this.item = item;
	}

	@Override
	public final void run() {
		DownloadRequestHandler download = new DownloadRequestHandler();
		download.startFromItem(context, item);
	}
}
