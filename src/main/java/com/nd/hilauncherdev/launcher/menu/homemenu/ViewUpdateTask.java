package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

/**
 * Runs the clicked item's action once the menu has hidden.
 */
final class ViewUpdateTask implements Runnable {
	final MenuItemsLayout layout;
	private final View view;

	ViewUpdateTask(final MenuItemsLayout layout, final View view) {
		this.layout = layout;
		this.view = view;
	}

	@Override
	public final void run() {
		this.layout.handleItemClick(this.view);
	}
}
