/*
 * Dialog button listener that resets the launcher and restarts it. It clears app data, reloads the
 * app store loader, resets the stored data and broadcasts a theme apply for theme id "0". It then
 * resets flow monitoring, broadcasts a theme-market exit action and resets the activity's static
 * state, launches home and kills its own process.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.appstore.AppStoreLoader;
import com.nd.hilauncherdev.kitset.util.LauncherHelper;
import com.nd.hilauncherdev.myphone.nettraffic.FlowMonitoringHelper;
import com.nd.hilauncherdev.settings.assit.BackupUtil;
import com.nd.hilauncherdev.theme.store.ThemeActions;

final class BackupResetExitClickListener implements DialogInterface.OnClickListener {

	final BackupResetSettingsActivity activity;

	BackupResetExitClickListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface v, int which) {
		BackupUtil.clearAppData(this.activity);
		AppStoreLoader.reloadPandaSpace(this.activity.getApplicationContext());
		BackupResetSettingsActivity.resetData(this.activity);
		Intent intent = new Intent(ThemeActions.ACTION_APPLY_THEME);
		intent.addFlags(32);
		intent.putExtra("themeid", "0");
		this.activity.sendBroadcast(intent);
		FlowMonitoringHelper.reset(this.activity);
		this.activity.sendBroadcast(new Intent("com.baidu.android.launcher.THEME_MARKET_EXIT_ACTION"));
		BackupResetSettingsActivity.resetState();
		// Home must be launched before the kill, because no code after killProcess runs.
		LauncherHelper.launchHome(this.activity.getApplicationContext(), true);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
