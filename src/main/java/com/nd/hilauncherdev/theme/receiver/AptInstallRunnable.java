/*
 * Installs a theme package whose path arrives in an intent and reports the result by broadcast.
 * run passes the apt path to the theme manager's installer, sends a reply broadcast with the
 * server theme id, and then announces that the apt list changed.
 */
package com.nd.hilauncherdev.theme.receiver;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.datamodel.LauncherHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.store.ThemeActions;

/**
 * 客户端安装主题
 */
final class AptInstallRunnable implements Runnable {

	final OnlineThemeOperateAssit owner;

	private final Intent intent;
	private final Context context;

	AptInstallRunnable(OnlineThemeOperateAssit owner, Intent intent, Context context) {
		this.owner = owner;
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void run() {
		String aptpath = intent.getStringExtra("aptPath");
		String serverThemeid = intent.getStringExtra("serverThemeID");

		// Both extras must be non-empty; otherwise nothing is installed and neither broadcast is
		// sent.
		if (!StringUtils.isEmpty((CharSequence) aptpath) && !StringUtils.isEmpty((CharSequence) serverThemeid)) {
			String themeid = ThemeManager.getInstance().installApt(aptpath);

			Intent intent3 = new Intent("com.baidu.android.launcher.response.theme.apt.install");
			intent3.putExtra("serverThemeID", serverThemeid);
			// When the install returns no theme id, the reply is still sent, carrying only the
			// server theme id.
			if (!StringUtils.isEmpty((CharSequence) themeid)) {
				intent3.putExtra("themeid", themeid);
			}
			LauncherHelper.getContext().sendBroadcast(intent3);

			Intent intent2 = new Intent(ThemeActions.ACTION_THEME_MAIN_APT_LIST_CHANGED_BROADCAST);
			context.sendBroadcast(intent2);
		}
	}
}
