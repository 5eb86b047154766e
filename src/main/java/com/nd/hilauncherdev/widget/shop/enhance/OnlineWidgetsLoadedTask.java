package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

import java.util.List;

/**
 * Shows a loaded page on the UI thread: appends its widgets (null when the load failed), shows
 * the empty view when there is nothing, and lets the next page load.
 */
final class OnlineWidgetsLoadedTask implements Runnable {
	private final List items;
	final OnlineWidgetContainerView view;

	OnlineWidgetsLoadedTask(OnlineWidgetContainerView view, List items) {
		super();
		this.view = view;
		this.items = items;
	}

	public final void run() {
		this.view.loadingView.setVisibility(View.GONE);
		OnlineWidgetContainerView.clearFirstLoad(this.view);
		if (this.items != null) {
			this.view.widgets.addAll(this.items);
			this.view.page++;
		}
		this.view.adapter.setItems(this.view.widgets);
		this.view.adapter.notifyDataSetChanged();
		this.view.noDataView.setVisibility(this.view.widgets.isEmpty() ? View.VISIBLE : View.GONE);
		OnlineWidgetContainerView.markCanLoad(this.view);
	}
}
