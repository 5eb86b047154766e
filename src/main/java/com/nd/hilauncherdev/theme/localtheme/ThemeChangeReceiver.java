/*
 * Receiver for the local theme manager view. Every broadcast it gets, whatever the action, hands a
 * ChangeRefreshRunnable to ExecutorPools.executeCached, so the work does not run inside onReceive.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.util.ExecutorPools;
import com.nd.hilauncherdev.launcher.broadcast.HiBroadcastReceiver;

final class ThemeChangeReceiver extends HiBroadcastReceiver {
	
	final LocalThemeManagerView managerView;
	
	ThemeChangeReceiver(LocalThemeManagerView view) {
		this.managerView = view;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		ExecutorPools.executeCached(new ChangeRefreshRunnable(this));
	}
	
}
