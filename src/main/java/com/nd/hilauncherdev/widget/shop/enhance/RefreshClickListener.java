package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

/**
 * Reloads the online widget list when clicked.
 */
final class RefreshClickListener implements View.OnClickListener {

	final OnlineWidgetContainerView view;

	RefreshClickListener(final OnlineWidgetContainerView view) {
		super();
		this.view = view;
	}

	public final void onClick(final View view) {
		this.view.loadWidgets();
	}
}
