/*
 * Holds the shop activity it was built for and finishes it on any click; the clicked view itself
 * is ignored.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

/**
 * Closes the shop activity on click.
 */
final class HeaderLeftClickListener implements View.OnClickListener {
	final WidgetShopActivity activity;

	HeaderLeftClickListener(WidgetShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
