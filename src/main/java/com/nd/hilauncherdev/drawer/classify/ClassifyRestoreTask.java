package com.nd.hilauncherdev.drawer.classify;

import android.content.Context;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.drawer.prefs.AppHideHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.List;

/**
 * Puts the drawer back as it was before the last classification (from the backup) and loads the
 * app page again (message 1004 then lays it out).
 */
final class ClassifyRestoreTask implements Runnable {
	final ClassifyConfirmListener confirmListener;
	private final Context context;
	private final DrawerMainView drawerView;

	ClassifyRestoreTask(ClassifyConfirmListener confirmListener, Context context, DrawerMainView drawerView) {
		this.confirmListener = confirmListener;
		this.context = context;
		this.drawerView = drawerView;
	}

	@Override
	public final void run() {
		try {
			AppHideHelper.restoreArrangement(context);
			List items = drawerView.getAppPage().getItems();
			items.clear();
			AppDataFactory.getInstance();
			items.addAll(drawerView.groupIntoFolders(AppDataFactory.queryAppItems(context, true)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		drawerView.getHandler().sendEmptyMessage(1004);
	}
}
