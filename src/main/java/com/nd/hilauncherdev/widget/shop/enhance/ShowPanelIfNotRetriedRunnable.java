/*
 * Runnable ending a load on the owner's container: from page 2 onward it only clears
 * pendingInstall, while on earlier pages it calls access$3200 when loadable is set, swaps
 * loadingView for noDataView, then clears pendingInstall.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

final class ShowPanelIfNotRetriedRunnable implements Runnable {
	final WidgetLoadRunnable owner;

	ShowPanelIfNotRetriedRunnable(WidgetLoadRunnable loadRunnable) {
		this.owner = loadRunnable;
	}

	@Override
	public final void run() {
		if (this.owner.loader.containerView.currentPage >= 2) {
			this.owner.loader.containerView.pendingInstall = false;
		} else {
			if (this.owner.loader.containerView.loadable) {
				OnlineWidgetContainerView.access$3200(this.owner.loader.containerView);
			}
			this.owner.loader.containerView.loadingView.setVisibility(8);
			this.owner.loader.containerView.noDataView.setVisibility(0);
			this.owner.loader.containerView.pendingInstall = false;
		}
	}
}
