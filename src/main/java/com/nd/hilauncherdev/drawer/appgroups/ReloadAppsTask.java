package com.nd.hilauncherdev.drawer.appgroups;

import android.content.Context;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.backup.ComponentHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.List;

/**
 * Restores the backup and rebuilds the app list off the UI thread. Message 1004 is sent even if
 * the work throws, so the UI always hears back.
 */
final class ReloadAppsTask implements Runnable {

	final ConfirmClickListener parent;
	private final Context context;
	private final DrawerMainView imStart;

	ReloadAppsTask(ConfirmClickListener confirmclicklistener, Context context1, DrawerMainView imstart1) {
		super();
		parent = confirmclicklistener;
		context = context1;
		imStart = imstart1;
	}

	@Override
	public final void run() {
		try {
			ComponentHelper.reloadBackup(context);
			List l = imStart.getAppPage().getAppItems();
			// The list is cleared before loading, so if the load throws, the app page is left
			// empty.
			l.clear();

			AppCacheManager.refresh();
			l.addAll(imStart.buildItemList(AppCacheManager.loadApps(context, true)));
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		imStart.getHandler().sendEmptyMessage(1004);
	}
}
