package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the classification shown in the drawer: the arrangement before it is kept in the
 * backup, the group folders and their apps are stored, and the app page is loaded again (message
 * 1002 then lays it out).
 */
final class ClassifyStartTask implements Runnable {
	final ClassifyStartListener startListener;
	private final Context context;
	private final DrawerMainView drawerView;

	ClassifyStartTask(ClassifyStartListener startListener, Context context, DrawerMainView drawerView) {
		this.startListener = startListener;
		this.context = context;
		this.drawerView = drawerView;
	}

	@Override
	public final void run() {
		try {
			AppHideHelper.backupArrangement(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List topLevel = new ArrayList(drawerView.getAppPage().getItems());
		AppHideHelper.saveArrangement(context, topLevel);
		FolderDialogs.pendingFolders.clear();
		List items = drawerView.getAppPage().getItems();
		items.clear();
		AppDataFactory.getInstance();
		items.addAll(drawerView.groupIntoFolders(AppDataFactory.queryAppItems(context, true)));
		drawerView.getHandler().sendEmptyMessage(1002);
	}
}
