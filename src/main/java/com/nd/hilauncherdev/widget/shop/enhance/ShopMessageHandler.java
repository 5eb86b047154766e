/*
 * Handler for the widget shop activity that dispatches on message.what: 17 calls
 * loadDefaultCategories, 16 swaps the loading view for the container, shows categories and updates
 * the container badge for containerIndex; other codes are ignored.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.os.Handler;
import android.os.Message;

final class ShopMessageHandler extends Handler {

	final WidgetShopActivity activity;

	ShopMessageHandler(WidgetShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 17:
				this.activity.loadDefaultCategories();
				break;
			case 16:
				this.activity.loadingView.setVisibility(8);
				this.activity.containerView.setVisibility(0);
				this.activity.showCategories();
				this.activity.containerView.updateBadge(this.activity.containerIndex);
				break;
		}
	}
}
