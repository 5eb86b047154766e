/*
 * Applies a download status code to a row's status text view. It runs on the adapter's handler,
 * posted there by `DownloadStatusChecker`, and reaches the context through the checker's adapter.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import com.nd.hilauncherdev.widget.shop.model.OnlineWidgetInfo;

final class DownloadStatusUpdater implements Runnable {

	private final int status;
	private final WidgetShopViewHolder holder;
	final DownloadStatusChecker owner;
	private final OnlineWidgetInfo widget;

	DownloadStatusUpdater(final DownloadStatusChecker owner, final int status, final WidgetShopViewHolder holder, final OnlineWidgetInfo widget) {
		super();
		this.owner = owner;
		this.status = status;
		this.holder = holder;
		this.widget = widget;
	}

	public final void run() {
		// Code 4 shows "0%" on a transparent background; code 1 clears the text and shows one
		// drawable instead.
		if (4 == this.status) {
			this.holder.status.setBackgroundColor(0);
			this.holder.status.setText("0%");
		}
		else if (1 == this.status) {
			this.holder.status.setText("");
			this.holder.status.setBackgroundDrawable(this.owner.owner.context.getResources().getDrawable(2130839282));
		}
		else if (3 == this.status && WidgetShopAdapter.isDownloaded(this.widget.getPackageName())) {
			this.holder.status.setText("");
			this.holder.status.setBackgroundDrawable(this.owner.owner.context.getResources().getDrawable(2130839281));
		}
	}
}
