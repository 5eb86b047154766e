package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.List;

/**
 * Drops the classification shown in the drawer: the app page is loaded again as it is stored
 * (message 1002 then lays it out).
 */
final class ClassifyRefreshTask implements Runnable {
	final ClassifyRefreshListener refreshListener;
	private final DrawerMainView drawerView;
	private final Context context;

	ClassifyRefreshTask(ClassifyRefreshListener refreshListener, DrawerMainView drawerView, Context context) {
		this.refreshListener = refreshListener;
		this.drawerView = drawerView;
		this.context = context;
	}

	@Override
	public final void run() {
		FolderDialogs.pendingFolders.clear();
		List items = drawerView.getAppPage().getItems();
		items.clear();
		AppDataFactory.getInstance();
		items.addAll(drawerView.groupIntoFolders(AppDataFactory.queryAppItems(context, true)));
		drawerView.getHandler().sendEmptyMessage(1002);
	}
}
