package com.nd.hilauncherdev.widget.shop.view;

import android.view.View;

/**
 * Closes the widget detail page from its header's back button.
 */
final class HeaderLeftClickListener implements View.OnClickListener {
	final WidgetInfoActivity activity;

	HeaderLeftClickListener(WidgetInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
