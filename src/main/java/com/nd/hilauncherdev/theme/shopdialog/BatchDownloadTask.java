/*
 * Runnable that starts one download per list entry, each through a new DownloadRequestHandler that
 * is disabled before startFromItem is called.
 */
package com.nd.hilauncherdev.theme.shopdialog;

import android.content.Context;

import com.nd.hilauncherdev.shop.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.down.DownloadRequestHandler;

import java.util.List;

/**
 * 批量下载
 */
final class BatchDownloadTask implements Runnable {
	final ThemeDownloadManager owner;
	private final List items;
	private final Context context;
	BatchDownloadTask(final ThemeDownloadManager owner, final List items, final Context context) {
		this.owner = owner;
		this.items = items;
		this.context = context;
	}
	
	@Override
	public void run(){
		// Every element must be a ThemeItem because the raw list is cast per index; an empty list
		// starts nothing.
		for (int i = 0; i < items.size(); i++) {
			DownloadRequestHandler down = new DownloadRequestHandler();
			down.disable();
	        down.startFromItem(context, (ThemeItem)items.get(i));
		}
	}
}
