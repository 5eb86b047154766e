package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A campaign asked for sign-in: the old login is dropped and sign-in starts again.
 */
final class ViewLoginBroadcastReceiver extends BroadcastReceiver {
	final PersonalCenterView view;

	ViewLoginBroadcastReceiver(PersonalCenterView view) {
		this.view = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		view.resetLoginState();
		view.showProgressAndLogin();
	}
}
