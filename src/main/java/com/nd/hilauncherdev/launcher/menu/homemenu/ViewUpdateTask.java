package com.nd.hilauncherdev.launcher.menu.homemenu;

import android.view.View;

/**
 * A deferred call that fades out the label for the given view.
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
		MenuItemsLayout.fadeOutLabel(this.layout, this.view);
	}
}
