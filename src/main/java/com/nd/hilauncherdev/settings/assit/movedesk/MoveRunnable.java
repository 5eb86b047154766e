package com.nd.hilauncherdev.settings.assit.movedesk;

import android.util.Log;

import com.nd.hilauncherdev.settings.assit.DataResetUtils;
import com.nd.hilauncherdev.settings.assit.movedesk.layout.FavoritesLayoutLoader;

/**
 * Moves the planned desktop into the launcher's favorites, after a backup of the current one when
 * asked; reports 10003 when done, -10000 when it failed.
 */
final class MoveRunnable implements Runnable {

	final MoveDeskManager manager;
	private final boolean backup;
	private final FavoritesLayoutLoader planner;

	MoveRunnable(MoveDeskManager manager, boolean backup, FavoritesLayoutLoader planner) {
		this.manager = manager;
		this.backup = backup;
		this.planner = planner;
	}

	@Override
	public final void run() {
		try {
			if (backup) {
				DataResetUtils.backupToDefault(manager.context);
			}
		} catch (Exception e) {
			Log.w("com.nd.hilauncherdev", "desktop back up failed!", e);
			manager.handler.sendEmptyMessage(-10000);
			return;
		}
		try {
			planner.save();
			manager.handler.sendEmptyMessage(10003);
		} catch (Exception e) {
			Log.e("com.nd.hilauncherdev", "desktop move failed!", e);
			manager.handler.sendEmptyMessage(-10000);
		}
	}
}
