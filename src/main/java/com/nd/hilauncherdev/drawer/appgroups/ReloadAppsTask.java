/*
 * Background job for the first confirm option. It reloads the backup through ComponentHelper,
 * refreshes the app cache, and posts a swap of the app page's items to the view's handler. Any
 * exception is printed and swallowed. Message 1004 is sent in every case, so the handler learns
 * the job ended even when the reload failed.
 */
package com.nd.hilauncherdev.drawer.appgroups;

import android.content.Context;

import com.nd.hilauncherdev.app.AppCacheManager;
import com.nd.hilauncherdev.drawer.backup.ComponentHelper;
import com.nd.hilauncherdev.drawer.view.DrawerMainView;

import java.util.Collection;
import java.util.List;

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
			AppCacheManager.refresh();
			// The items are built here; the page's live list is replaced on the drawer's UI thread.
			final Collection items = imStart.buildItemList(AppCacheManager.loadApps(context, true));
			imStart.getHandler().post(new Runnable() {
				@Override
				public void run() {
					List l = imStart.getAppPage().getAppItems();
					l.clear();
					l.addAll(items);
				}
			});
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		imStart.getHandler().sendEmptyMessage(1004);
	}
}
