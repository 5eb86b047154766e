package com.nd.hilauncherdev.datamodel.receiver;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * After a package was installed, updated or replaced, reads the applied theme again so that
 * what the package brought (or took away) shows.
 */
final class ThemeRefreshTask implements Runnable {

	private final ThemePackageReceiver receiver;
	private final Context context;
	private final String packageName;

	ThemeRefreshTask(ThemePackageReceiver receiver, Context context, String packageName) {
		this.receiver = receiver;
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public void run() {
		ThemeManager.getInstance().refreshCurrentTheme();
	}
}
