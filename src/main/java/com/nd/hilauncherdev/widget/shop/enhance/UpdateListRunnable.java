package com.nd.hilauncherdev.widget.shop.enhance;

import java.util.List;

/**
 * Hands a list to the adapter on the UI thread and refreshes it.
 */
final class UpdateListRunnable implements Runnable {
	private final List items;
	final OnlineWidgetContainerView view;

	UpdateListRunnable(OnlineWidgetContainerView view, List items) {
		super();
		this.view = view;
		this.items = items;
	}

	public final void run() {
		this.view.adapter.setItems(this.items);
		this.view.adapter.notifyDataSetChanged();
	}
}
