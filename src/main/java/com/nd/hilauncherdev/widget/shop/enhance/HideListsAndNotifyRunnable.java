/*
 * Runnable that sets the loading, content and no-network views of the owner's container to
 * visibility 8 (View.GONE), rebinds the adapter to the container's itemList, notifies it, and then
 * clears pendingInstall.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

final class HideListsAndNotifyRunnable implements Runnable {

	final WidgetLoadRunnable owner;

	HideListsAndNotifyRunnable(WidgetLoadRunnable loadRunnable) {
		this.owner = loadRunnable;
	}

	@Override
	public final void run() {
		this.owner.loader.containerView.loadingView.setVisibility(8);
		this.owner.loader.containerView.contentLayout.setVisibility(8);
		this.owner.loader.containerView.noNetworkLayout.setVisibility(8);
		this.owner.loader.containerView.adapter.setItems(this.owner.loader.containerView.itemList);
		this.owner.loader.containerView.adapter.notifyDataSetChanged();
		this.owner.loader.containerView.pendingInstall = false;
	}
}
