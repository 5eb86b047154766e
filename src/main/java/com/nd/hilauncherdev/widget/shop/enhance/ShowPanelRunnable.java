/*
 * Runnable that sets the container's loadingView to visibility 8 (GONE) and noDataView to 0
 * (VISIBLE), then clears pendingInstall, whatever the page or loadable state.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

final class ShowPanelRunnable implements Runnable {
	final WidgetLoadRunnable owner;

	ShowPanelRunnable(WidgetLoadRunnable loadRunnable) {
		this.owner = loadRunnable;
	}

	@Override
	public final void run() {
		this.owner.loader.containerView.loadingView.setVisibility(8);
		this.owner.loader.containerView.noDataView.setVisibility(0);
		this.owner.loader.containerView.pendingInstall = false;
	}
}
