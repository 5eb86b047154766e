/*
 * Swaps the loading view for the list: it hides the loading view, shows the loading indicator,
 * hands the view's `widgetList` to its adapter and refreshes it. Because it touches views, it has
 * to run on the thread that owns them.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

final class ShowListRunnable implements Runnable {
	final InstallWidgetContainerView view;

	ShowListRunnable(InstallWidgetContainerView view) {
		super();
		this.view = view;
	}

	public final void run() {
		this.view.loadingView.setVisibility(View.GONE);
		this.view.loadingIndicator.setVisibility(View.VISIBLE);
		this.view.adapter.setItems(this.view.widgetList);
		this.view.adapter.notifyDataSetChanged();
	}
}
