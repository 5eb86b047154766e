package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

/**
 * Closes the shop activity on click.
 */
final class CloseActivityClickListener implements View.OnClickListener {
	final WidgetShopActivity activity;

	CloseActivityClickListener(WidgetShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
