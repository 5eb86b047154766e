package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;

import java.util.List;

/**
 * Stores the positions the first load gave the drawer's apps.
 */
final class AppPositionSaver implements Runnable {
	final DrawerAppLoadTask task;
	private final List apps;

	AppPositionSaver(DrawerAppLoadTask task, List apps) {
		this.task = task;
		this.apps = apps;
	}

	@Override
	public final void run() {
		AppHideHelper.updateItems(task.drawerView.getContext(), apps);
	}
}
