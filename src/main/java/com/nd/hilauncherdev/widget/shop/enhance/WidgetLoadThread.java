/*
 * Thread whose only work is to hand a new `WidgetLoadRunnable` to `WebConnectHelper.runTask`. The
 * owner view, category and page number it holds are what that runnable reads.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.webconnect.WebConnectHelper;
import com.nd.hilauncherdev.widget.shop.model.WidgetCategory;

final class WidgetLoadThread extends Thread {
	final OnlineWidgetContainerView owner;
	WidgetCategory query;
	int page;

	public WidgetLoadThread(OnlineWidgetContainerView view, WidgetCategory query, int page) {
		super();
		this.owner = view;
		this.query = query;
		this.page = page;
	}

	public final void run() {
		WebConnectHelper.getInstance();
		WebConnectHelper.runTask(new WidgetLoadRunnable(this));
	}
}
