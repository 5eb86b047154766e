/*
 * Runnable bound to the installed-widgets container; GONE takes the loading view out of layout, so
 * the no-data view takes its place.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

final class InstalledWidgetsEmptyTask implements Runnable {
	final InstallWidgetContainerView view;

	InstalledWidgetsEmptyTask(InstallWidgetContainerView view) {
		super();
		this.view = view;
	}

	/**
	 * Replaces the loading view with the no-data view.
	 */
	public final void run() {
		this.view.loadingView.setVisibility(View.GONE);
		this.view.noDataView.setVisibility(View.VISIBLE);
	}
}
