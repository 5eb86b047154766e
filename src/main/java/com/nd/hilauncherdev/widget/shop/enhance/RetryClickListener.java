/*
 * The clicked view parameter shadows the field, so this.view is needed to reach the container
 * whose refresh runs.
 */
package com.nd.hilauncherdev.widget.shop.enhance;

import android.view.View;

/**
 * Reloads the online widget list when clicked.
 */
final class RetryClickListener implements View.OnClickListener {

	final OnlineWidgetContainerView view;

	RetryClickListener(final OnlineWidgetContainerView view) {
		super();
		this.view = view;
	}

	public final void onClick(final View view) {
		this.view.refresh();
	}
}
