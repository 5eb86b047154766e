/*
 * On a real uninstall, one that is not part of an update, deletes stored shortcuts whose intent
 * names a component of the removed package. It deletes first through the launcher content provider
 * and then directly in the database that the current mode selects.
 */
package com.nd.hilauncherdev.datamodel.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.datamodel.AppContextHolder;
import com.nd.hilauncherdev.datamodel.IntentHandler;
import com.nd.hilauncherdev.launcher.LauncherProvider;

/**
 * 监听应用卸载广播并对相应快捷方式进行清理
 */
public final class ShortcutCleanupReceiver implements IntentHandler {

	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		final String packageName = intent.getData().getSchemeSpecificPart();
		final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		// 程序卸载时需要去除相关的快捷方式
		if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
			if (!replacing) {
				ContentResolver contentResolver = context.getContentResolver();
				String deleteWhere = "intent like ?";
				// For "com.foo" the pattern is "%component=com.foo/%". The "/" ends the package
				// name, so stored intents of longer names that start with it are not matched.
				String[] deleteArgs = new String[] { "%component=" + packageName + "/%" };
				contentResolver.delete(LauncherProvider.getContentUri(), deleteWhere, deleteArgs);
				// Launcher mode uses launcher.db with table favorites, otherwise scene.db with
				// favorites_scene; the same where clause and argument as the provider delete are
				// applied.
				String dbName = "";
				String tbName = "";
				SQLiteDatabase shortCutDB = null;
				try {
					if (AppContextHolder.isLauncherMode()) {
						dbName = "launcher.db";
						tbName = "favorites";
					} else {
						dbName = "scene.db";
						tbName = "favorites_scene";
					}
					// openOrCreateDatabase creates the file if it is missing. Any exception is
					// swallowed, and the finally block closes the handle only when one was opened.
					shortCutDB = context.openOrCreateDatabase(dbName, 0, null);
					shortCutDB.delete(tbName, deleteWhere, deleteArgs);
				} catch (Exception e) {
				} finally {
					if (shortCutDB != null) {
						shortCutDB.close();
					}
				}
			}
		}
	}

}
