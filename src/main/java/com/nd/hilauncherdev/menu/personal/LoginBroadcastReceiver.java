package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A campaign asked for sign-in: the old login is dropped and sign-in starts again.
 */
final class LoginBroadcastReceiver extends BroadcastReceiver {
	final PersonalCenterActivity activity;

	LoginBroadcastReceiver(PersonalCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.resetLoginState();
		activity.showProgress();
	}
}
