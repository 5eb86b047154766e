/*
 * Refills the drawer's app list with a folder-grouped query result. One second later it sends
 * message 1 to the drawer handler, which clears the pages, relays out and dismisses any showing
 * progress dialog.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.app.AppDataFactory;

import java.util.List;

/**
 * Delayed App Reload
 */
final class DelayedAppReload implements Runnable {

	final DrawerMainView drawerView;

	DelayedAppReload(DrawerMainView drawerView) {
		this.drawerView = drawerView;
	}

	@Override
	public void run() {
		List appItems = this.drawerView.appPage.getAppItems();
		appItems.clear();
		appItems.addAll(this.drawerView.groupIntoFolders(AppDataFactory.getInstance()
				.queryAppItems(this.drawerView.getContext(), true)));
		this.drawerView.handler.sendEmptyMessageDelayed(1, 1000L);
	}

}
